package com.jd.plugin.receipt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import backend.ReceiptServer;
import backend.State;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.jd.jrapp.pbridge.HostBridge;
import com.jd.plugin.receipt.ui.HomeFragment;
import com.jd.plugin.receipt.ui.ReceiptActivity;
import com.jd.plugin.receipt.util.AppConfig;
import com.jd.robile.plugin.PluginActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test rule doing the host's part: a fresh backend replacement and host bridge (user "jd_user1", token "token-1")
 * for each test, the host's settings (server root, help page, third-party orders on), and ReceiptActivity started as
 * the host starts it.
 */
public class ReceiptTestSupport extends ExternalResource {

    public ReceiptServer server;
    public HostBridge bridge;
    public ActivityController<ReceiptActivity> controller;
    public ReceiptActivity activity;
    private static NetworkInfo network;

    @Override
    protected void before() throws IOException {
        server = ReceiptServer.start();
        AppConfig.serverUrl = server.url();
        AppConfig.helpUrl = server.url() + "help";
        AppConfig.thirdOrderConfig = "1";
        bridge = new HostBridge();
        PluginActivity.functionProvider = bridge;
    }

    @Override
    protected void after() {
        // Stopping closes the backend's connections, so requests still running end at once, and their callbacks
        // run within this test rather than the next one.
        server.stop();
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("xutils-http") && t.getState() == Thread.State.RUNNABLE));
    }

    /**
     * Starts the plug-in; extras (may be null) are the launching intent's start parameters.
     */
    public ReceiptActivity start(Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiptActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        controller = Robolectric.buildActivity(ReceiptActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    public ReceiptActivity start() {
        return start(null);
    }

    /**
     * Starts the plug-in and waits until the home page shows.
     */
    public Fragment home() {
        start();
        return waitFor(HomeFragment.class);
    }

    public Plugin plugin() {
        return (Plugin) activity.getPluginContext();
    }

    /**
     * The page on top of fragment_container.
     */
    public Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * The view id of the page on top.
     */
    public View view(int id) {
        return top().getView().findViewById(id);
    }

    /**
     * The text of the TextView id of the page on top.
     */
    public String text(int id) {
        return text(view(id));
    }

    /**
     * The page title in the host's title bar.
     */
    public String title() {
        return plugin().mTitleTxt.getText().toString();
    }

    /**
     * Makes the backend refuse the session of user 1001 (its calls answer 1002); the returned Runnable gives it back.
     */
    public Runnable refuseSession() {
        final State.User user = server.state.users.get(0);
        final String session;
        synchronized (server.state) {
            session = user.authToken;
            user.authToken = null;
        }
        return () -> {
            synchronized (server.state) {
                user.authToken = session;
            }
        };
    }

    /**
     * Taps retry with the network off, which only toasts that there is none, and switches the network back on.
     */
    public void retryOffline(View retry) {
        online(false);
        retry.performClick();
        assertEquals(activity.getString(R.string.network_invalide), toast());
        online(true);
    }

    /**
     * Waits until a resumed page of the type is on top, and returns it.
     */
    public <T extends Fragment> T waitFor(final Class<T> type) {
        waitUntil(() -> type.isInstance(top()) && top().isResumed());
        return type.cast(top());
    }

    /**
     * Runs the main looper, 10 ms of its clock at a time, while worker threads answer, until the condition holds
     * (at most 10 s).
     */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The text of the latest toast (CustomToast shows it in its own view), or null.
     */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView().findViewById(R.id.txt_tip));
    }

    /**
     * The text a TextView shows.
     */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The resource id the ImageView's drawable was made from.
     */
    public static int drawable(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /**
     * The dialogs of the type shown so far, oldest first.
     */
    public static <T extends Dialog> List<T> shown(Class<T> type) {
        List<T> dialogs = new ArrayList<T>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                dialogs.add(type.cast(dialog));
            }
        }
        return dialogs;
    }

    /**
     * Does what the pull gesture on the PullToRefresh view does (the library keeps the listener private): down
     * refreshes, up loads more.
     */
    @SuppressWarnings("unchecked")
    public static void pull(View view, boolean down) {
        try {
            Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            field.setAccessible(true);
            PullToRefreshBase<View> refresh = (PullToRefreshBase<View>) view;
            PullToRefreshBase.OnRefreshListener2<View> listener =
                    (PullToRefreshBase.OnRefreshListener2<View>) field.get(refresh);
            if (down) {
                listener.onPullDownToRefresh(refresh);
            } else {
                listener.onPullUpToRefresh(refresh);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Switches the device's network off, or back on as it was.
     */
    public static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on && cm.getActiveNetworkInfo() != null) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }
}
