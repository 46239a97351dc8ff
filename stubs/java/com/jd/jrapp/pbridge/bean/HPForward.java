// Stand-in for the host app's forward: which host module or page to open.
package com.jd.jrapp.pbridge.bean;

public class HPForward {

    /**
     * 2: a web page, target is its URL; 5: a native module, target is its id.
     */
    public final int type;
    public final String target;
    public Paramters param;

    public HPForward(int type, String target) {
        this.type = type;
        this.target = target;
    }

    public static class Paramters {

        public final String value;
        public boolean isForward;

        public Paramters(String value) {
            this.value = value;
        }
    }
}
