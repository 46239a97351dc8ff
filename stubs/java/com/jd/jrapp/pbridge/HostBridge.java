// Stand-in for the host app's bridge: sign-in is the host's service, so its user and token are plain settings.
package com.jd.jrapp.pbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jd.jrapp.pbridge.bean.HPForward;
import com.jd.jrapp.pbridge.bean.HPUser;

import java.util.ArrayList;
import java.util.List;

public class HostBridge implements IHPBridge {

    /**
     * The signed-in user; null when nobody is signed in.
     */
    public HPUser user = new HPUser();
    /**
     * The signed-in user's token; null when the host cannot give one.
     */
    public String token = "token-1";
    /**
     * Every forward asked for, in order.
     */
    public final List<HPForward> forwards = new ArrayList<HPForward>();

    public HostBridge() {
        user.jdPin = "jd_user1";
    }

    @Override
    public HPUser getUserInfo() {
        return user;
    }

    @Override
    public void getToken(final IHttpResponseHandle handle) {
        final String answer = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer != null) {
                    handle.onSuccess(answer);
                } else {
                    handle.onFailure(new IllegalStateException("no token"), "no token");
                }
            }
        });
    }

    @Override
    public void startModule(Context context, HPForward forward) {
        forwards.add(forward);
        // Module "12" opens the user's money account.
        if (forward.type == 5 && "12".equals(forward.target) && user != null) {
            user.hasActivateXJK = true;
        }
    }
}
