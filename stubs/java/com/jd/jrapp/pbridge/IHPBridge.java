// Stand-in for the host app's bridge: the host services a plug-in may call.
package com.jd.jrapp.pbridge;

import android.content.Context;

import com.jd.jrapp.pbridge.bean.HPForward;
import com.jd.jrapp.pbridge.bean.HPUser;

public interface IHPBridge {

    /**
     * @return the signed-in user, or null when nobody is signed in
     */
    HPUser getUserInfo();

    /**
     * Asks for the signed-in user's token; the answer comes later, on the main thread.
     */
    void getToken(IHttpResponseHandle handle);

    /**
     * Opens a host module or page.
     */
    void startModule(Context context, HPForward forward);
}
