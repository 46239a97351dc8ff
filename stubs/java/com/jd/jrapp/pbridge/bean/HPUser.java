// Stand-in for the host app's signed-in user.
package com.jd.jrapp.pbridge.bean;

public class HPUser {

    public String jdPin;
    /**
     * Whether the user has opened the host's money account.
     */
    public boolean hasActivateXJK;
}
