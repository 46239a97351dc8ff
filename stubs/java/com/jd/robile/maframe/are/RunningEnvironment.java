// Stand-in for the host framework's running environment: the device's network state.
package com.jd.robile.maframe.are;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class RunningEnvironment {

    /**
     * Set by PluginActivity when a plug-in starts.
     */
    public static Context context;

    public static boolean checkNetWork() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
