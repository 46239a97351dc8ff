/*
 * Checks the plug-in's start-up against the host bridge and the server. It covers a good login,
 * each way the start can close or be refused, a lost session, back navigation and the results the
 * host hands back through onFunctionResult. Tests set the bridge's token or user before
 * host.start, then wait for the activity to finish, or for a toast, a dialog or a fragment. Some
 * tokens pick seed users, and the assertions compare those users' loginMsg.
 */
package com.jd.plugin.receipt;

import static com.jd.plugin.receipt.ReceiptTestSupport.online;
import static com.jd.plugin.receipt.ReceiptTestSupport.toast;
import static com.jd.plugin.receipt.ReceiptTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import backend.State;

import com.google.gson.JsonObject;
import com.jd.jrapp.pbridge.bean.HPUser;
import com.jd.plugin.receipt.ui.EmptyFragment;
import com.jd.plugin.receipt.ui.HomeFragment;
import com.jd.plugin.receipt.ui.MyReceiptCenterFragment;
import com.jd.plugin.receipt.util.AppConfig;
import com.jd.robile.plugin.PluginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Jobs 0.1-0.5 and the host's function results, from the host's start.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public ReceiptTestSupport host = new ReceiptTestSupport();

    @Test
    public void opensAndLogsIn() {
        host.home();
        assertEquals(host.activity.getString(R.string.home_title), host.title());
        // This is the seed user with token-1, the token this test leaves on the bridge; login
        // stored that user's id and uuid in AppConfig.
        State.User user = user("token-1");
        assertEquals(user.id, AppConfig.appUserId);
        assertEquals(user.uuid, AppConfig.sessionKey);
    }

    @Test
    public void noBridgeUserOrTokenCloses() {
        // Three ways of missing account data are tried, each undone before the next so only one is
        // missing at a time, and every one closes with the same message.
        PluginActivity.functionProvider = null;
        assertClosedWith(noAccountInfo());
        PluginActivity.functionProvider = host.bridge;
        HPUser user = host.bridge.user;
        host.bridge.user = null;
        assertClosedWith(noAccountInfo());
        host.bridge.user = user;
        host.bridge.token = null;
        assertClosedWith(noAccountInfo());
    }

    @Test
    public void otherLoginCodeToastsAndCloses() {
        host.bridge.token = "token-unknown";
        // A token that no seed user holds gets this message instead of the account-info string.
        assertClosedWith("未能获取您的账户信息，请重新登录");
    }

    @Test
    public void refusedLoginShowsDialogWhoseOkCloses() {
        host.bridge.token = "token-refused";
        host.start();
        // Polls until the dialog shows the seed user's loginMsg; dialogText gives null until then.
        waitUntil(() -> user("token-refused").loginMsg.equals(dialogText(R.id.msg_txt)));
        // The refusal keeps the activity open until OK is tapped.
        assertFalse(host.activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void unboundUserGetsEmptyPageWithServerMessage() {
        host.bridge.token = "token-unbound";
        host.start();
        host.waitFor(EmptyFragment.class);
        // An unbound user is not closed: the user gets the empty page, the message in a dialog,
        // and AppConfig.unbound set.
        assertEquals(user("token-unbound").loginMsg, dialogText(R.id.msg_txt));
        assertTrue(AppConfig.unbound);
    }

    @Test
    public void lostSessionRefusesRequests() {
        host.home();
        // A blank session key makes the server refuse the next request.
        AppConfig.sessionKey = "";
        host.controller.pause().resume(); // home asks for the message count on resume
        waitUntil(() -> "长时间未操作，请重新进入".equals(toast()));
    }

    @Test
    public void noNetworkFailsLogin() {
        // Logging in offline closes the activity with the network string.
        online(false);
        host.start();
        waitUntil(() -> host.activity.isFinishing());
        assertEquals(host.activity.getString(R.string.network_invalide), toast());
    }

    @Test
    public void backPopsPagesThenHostCloses() {
        host.home();
        host.activity.findViewById(R.id.home_rc_btn).performClick();
        host.waitFor(MyReceiptCenterFragment.class);
        // The first back pops the receipt center; the second, with only home left, closes the host
        // activity.
        host.activity.onBackPressed();
        host.waitFor(HomeFragment.class);
        assertFalse(host.activity.isFinishing());
        host.activity.onBackPressed();
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void realNameResult() {
        host.start();
        // An isRealName of 1 sets the flag and 0 clears it.
        host.plugin().onFunctionResult("realname", "{\"isRealName\":\"1\"}");
        assertTrue(AppConfig.isRealName);
        host.plugin().onFunctionResult("realname", "{\"isRealName\":\"0\"}");
        assertFalse(AppConfig.isRealName);
    }

    @Test
    public void shareResultsToastAndReportEachPage() {
        host.home();
        Plugin plugin = host.plugin();
        // The text after share_waresinfo- becomes part of the page name, here abc.
        plugin.onFunctionResult("share_waresinfo-abc", "SUCCESS");
        assertEquals("分享成功", toast());
        plugin.onFunctionResult("share_result", "SUCCESS");
        plugin.onFunctionResult("share_receipt_center", "SUCCESS");
        // Cancel and fail only show a toast; the exact count of 3 below shows that no share is
        // reported for them.
        plugin.onFunctionResult("share_result", "CANCEL");
        assertEquals("分享取消", toast());
        plugin.onFunctionResult("share_result", "FAIL");
        assertEquals("分享失败", toast());
        final State state = host.server.state;
        // Shares are added on another thread, so the list is read under the state lock.
        waitUntil(() -> {
            synchronized (state) {
                return state.shares.size() >= 3;
            }
        });
        Set<String> pages = new HashSet<String>();
        for (JsonObject share : state.shares) {
            // Each share is keyed as page/type, so the set comparison ignores the order in which
            // the three reports arrived.
            pages.add(share.get("sharePageName").getAsString() + "/" + share.get("shareType").getAsString());
        }
        assertEquals(3, state.shares.size());
        assertEquals(new HashSet<String>(Arrays.asList("abc活动页/1", "提交成功页/3", "返现中心页/2")), pages);
    }

    private void assertClosedWith(String message) {
        host.start();
        // Each case restarts the host, waits for it to finish, then reads the last toast.
        waitUntil(() -> host.activity.isFinishing());
        assertEquals(message, toast());
    }

    private String noAccountInfo() {
        return RuntimeEnvironment.getApplication().getString(R.string.no_account_info);
    }

    private State.User user(String token) {
        for (State.User user : host.server.state.users) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        // A token missing from the seed fails the test instead of returning null.
        throw new AssertionError("no seed user with " + token);
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null when no dialog is up yet or the dialog lacks that view, so waitUntil can keep
        // polling.
        TextView text = dialog == null ? null : (TextView) dialog.findViewById(id);
        return text == null ? null : text.getText().toString();
    }
}
