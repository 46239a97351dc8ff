// Stand-in for the host framework's result dispatcher: this plug-in sends nothing through it, so nothing is pending.
package com.jd.robile.maframe;

public class ResultHandler {

    /**
     * Drops the results still pending for the owner: there are none here.
     */
    public static void cancel(Object owner) {
    }
}
