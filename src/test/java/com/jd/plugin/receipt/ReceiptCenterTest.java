/*
 * Exercises the receipt center: the balance, ticket counts and unread badge it loads, the pull
 * refresh that reloads them, cashing out to the wallet and to the money account, and the entries
 * that open other pages. Most tests open the center through center(), which starts from home and
 * waits until the balance and the pending count lose their "- -" placeholder; settle() then lets
 * the delayed loads finish. Tests change the fake server's state under its lock and drive taps and
 * lifecycle through the host rule. Results are read back from views, toasts and confirm dialogs,
 * from the server's users and transactions, and from the forwards the bridge records.
 */
package com.jd.plugin.receipt;

import static com.jd.plugin.receipt.ReceiptTestSupport.online;
import static com.jd.plugin.receipt.ReceiptTestSupport.shown;
import static com.jd.plugin.receipt.ReceiptTestSupport.text;
import static com.jd.plugin.receipt.ReceiptTestSupport.toast;
import static com.jd.plugin.receipt.ReceiptTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import backend.State;

import com.jd.jrapp.pbridge.bean.HPForward;
import com.jd.plugin.receipt.ui.MessageFragment;
import com.jd.plugin.receipt.ui.MyReceiptCenterFragment;
import com.jd.plugin.receipt.ui.OverdueDetailListFragment;
import com.jd.plugin.receipt.ui.ReceiptListFragment;
import com.jd.plugin.receipt.ui.TransactionDetailListFragment;
import com.jd.plugin.receipt.ui.receiptcenter.directorder.DirectOrderListFragment;
import com.jd.plugin.receipt.ui.receiptcenter.goagoorder.GoAGoOrderListFragment;
import com.jd.plugin.receipt.ui.widget.ConfirmDialog;
import com.jd.plugin.receipt.util.AppConfig;
import com.jd.plugin.receipt.widget.ImageGuideDialog;
import com.jd.plugin.receipt.widget.LoadingDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/**
 * Jobs 7.1-7.10: the receipt center, its cash-out to the wallet and the money account, and its entries.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptCenterTest {

    @Rule
    public ReceiptTestSupport host = new ReceiptTestSupport();

    @Test
    public void showsBalanceCountsBadgeAndEntries() {
        // With the third-party order config cleared before the center opens, the third-order entry
        // stays hidden and no guide dialog is made; the next test keeps the seeded config and sees
        // both.
        AppConfig.thirdOrderConfig = null; // the host may leave third-party orders off
        center(host);
        waitUntil(() -> host.view(R.id.isnew).getVisibility() == View.VISIBLE); // 2 unread messages
        assertEquals(host.activity.getString(R.string.my_receipt_center), host.title());
        assertEquals("36.50", host.text(R.id.my_receipt_value));
        assertEquals(View.VISIBLE, host.view(R.id.rmb_pre).getVisibility());
        // The validity line shows the server config's overdue_content text exactly as it is.
        assertEquals(host.server.state.config.get("overdue_content").getAsString(), host.text(R.id.tv_validity_date));
        // The seed gives 2 pending, 2 successful and 1 failed ticket; joining the three counts
        // with "/" checks them in one assertion.
        assertEquals("2/2/1", count(R.id.btn_daishenhe) + "/" + count(R.id.btn_fanxian_chenggong) + "/"
                + count(R.id.btn_fanxian_shibai));
        assertEquals(View.GONE, host.view(R.id.thrid_order).getVisibility());
        assertEquals(0, shown(ImageGuideDialog.class).size());
    }

    @Test
    public void thirdOrderConfigShowsEntryAndItsHintOnce() {
        center(host);
        assertEquals(View.VISIBLE, host.view(R.id.thrid_order).getVisibility());
        Dialog guide = shown(ImageGuideDialog.class).get(0);
        assertTrue(guide.isShowing());
        // After the guide image is tapped, the third-order entry opens the direct order list;
        // coming back must not bring the guide up again.
        guide.findViewById(R.id.img).performClick();
        open(R.id.thrid_order, DirectOrderListFragment.class);
        host.activity.onBackPressed();
        host.waitFor(MyReceiptCenterFragment.class);
        settle();
        // Exactly one ImageGuideDialog, and it not showing, means the return to the center made no
        // second hint.
        assertEquals(1, shown(ImageGuideDialog.class).size()); // not shown again
        assertFalse(guide.isShowing());
    }

    @Test
    public void failedLoadsShowPlaceholdersAndDefaultValidity() {
        host.home();
        // With overdue_content cleared, the validity line falls back to the default string
        // resource.
        AppConfig.config.overdue_content = null;
        // The session is refused before the tap, so the center's very first loads fail: balance
        // and counts keep "- -" and the badge stays hidden.
        host.refuseSession(); // every call answers 1002
        host.activity.findViewById(R.id.home_rc_btn).performClick();
        host.waitFor(MyReceiptCenterFragment.class);
        settle();
        assertEquals("- -", host.text(R.id.my_receipt_value));
        assertEquals("- -", count(R.id.btn_daishenhe));
        assertEquals(View.GONE, host.view(R.id.isnew).getVisibility());
        assertEquals(host.activity.getString(R.string.my_receipt_center_balance_valid),
                host.text(R.id.tv_validity_date));
        host.view(R.id.withdraw_btn).performClick(); // no account loaded
        assertEquals(host.activity.getString(R.string.network_error), toast());
    }

    @Test
    public void pullRefreshReloadsBalanceCountsAndBadge() {
        center(host);
        waitUntil(() -> host.view(R.id.isnew).getVisibility() == View.VISIBLE);
        // The first ticket moves to status 2 and every message gets status 1, so after a reload
        // the successful count drops from 2 to 1, the failed count rises from 1 to 2 and the badge
        // hides.
        synchronized (host.server.state) {
            user().balance = 50;
            host.server.state.tickets.get(0).status = 2;
            for (State.Message m : host.server.state.messages) {
                m.status = 1;
            }
        }
        pull(host.view(R.id.pull_refresh_scrollview));
        // All three changes are awaited together, because the balance, counts and badge arrive by
        // separate loads.
        waitUntil(() -> "50.00".equals(host.text(R.id.my_receipt_value)) && "2".equals(count(R.id.btn_fanxian_shibai))
                && host.view(R.id.isnew).getVisibility() == View.GONE);
        assertEquals("1", count(R.id.btn_fanxian_chenggong));
        // Once the refresh completes, the pull header's sub text gets a last-refresh label.
        assertTrue(host.text(com.handmark.pulltorefresh.library.R.id.pull_to_refresh_sub_text).startsWith("上次刷新："));
    }

    @Test
    public void exchangeToWalletZeroesBalanceAndAsksForRealName() {
        center(host);
        host.view(R.id.withdraw_btn).performClick();
        // The withdraw button first asks for confirmation; OK starts the exchange, and the result
        // comes back in a confirm dialog that has no cancel button.
        confirmDialog().findViewById(R.id.ok_btn).performClick();
        waitUntil(() -> "兑换成功，完成实名认证即可在“我的资产”中查看！".equals(dialogText()));
        assertEquals("0.00", host.text(R.id.my_receipt_value));
        assertEquals(View.GONE, confirmDialog().findViewById(R.id.cancle).getVisibility());
        // Destination 0 marks the wallet.
        assertCashedOut(0);
    }

    @Test
    public void exchangeGuardsGiveTheirMessages() {
        synchronized (host.server.state) {
            user().balance = 0;
        }
        center(host);
        host.view(R.id.withdraw_btn).performClick();
        // Both zero-balance toasts are checked right after the taps, so these guards answer before
        // any request is sent.
        assertEquals("返现金额为0,不能兑换到钱包哦！", toast());
        host.view(R.id.withdraw_XJK).performClick();
        assertEquals("返现金额为0，不能兑换到小金库哦！", toast());
        // Offline, the same tap gives the network message instead of the zero-balance one, so for
        // this button the network check comes before the balance check.
        online(false);
        host.view(R.id.withdraw_XJK).performClick();
        assertEquals(host.activity.getString(R.string.network_invalide), toast());
        // None of these taps forwarded anything to the host.
        assertEquals(0, host.bridge.forwards.size());
    }

    @Test
    public void exchangeToOpenMoneyAccountThenOkOpensIt() {
        // The bridge reports the money account as already open, so the tap exchanges at once
        // without asking; OK on the success dialog then forwards to the host's account page.
        host.bridge.user.hasActivateXJK = true;
        center(host);
        host.view(R.id.withdraw_XJK).performClick();
        waitUntil(() -> "已成功兑换到小金库！".equals(dialogText()));
        assertEquals("0.00", host.text(R.id.my_receipt_value));
        assertCashedOut(1);
        confirmDialog().findViewById(R.id.ok_btn).performClick();
        assertMoneyAccountForwarded();
    }

    @Test
    public void closedMoneyAccountIsOpenedByTheHostThenExchanged() {
        center(host);
        host.view(R.id.withdraw_XJK).performClick();
        assertEquals("您尚未开通小金库，是否开通？", dialogText());
        confirmDialog().findViewById(R.id.ok_btn).performClick();
        assertMoneyAccountForwarded();
        // The success dialog is awaited only after the resume: the exchange follows the return
        // from the host, not the OK tap.
        host.controller.pause().resume(); // back from the host's module, which opened it
        waitUntil(() -> "已成功兑换到小金库！".equals(dialogText()));
        assertEquals("0.00", host.text(R.id.my_receipt_value));
        assertCashedOut(1);
    }

    @Test
    public void moneyAccountFailuresKeepTheBalance() {
        center(host);
        host.view(R.id.withdraw_XJK).performClick();
        confirmDialog().findViewById(R.id.ok_btn).performClick();
        // The first resume, with the account still closed on the host side, gives the open-failed
        // toast and starts no exchange.
        host.bridge.user.hasActivateXJK = false; // the user left the host's module without opening it
        host.controller.pause().resume();
        assertEquals("开通小金库失败，不能兑换哦！", toast());
        synchronized (host.server.state) {
            user().moneyAccount = false; // the host says open, the backend refuses
        }
        host.bridge.user.hasActivateXJK = true;
        // This resume finds the account open on the host side, and the fresh tap reaches the
        // backend, which refuses it; the balance stays 36.50 on screen and on the server.
        host.controller.pause().resume();
        host.view(R.id.withdraw_XJK).performClick();
        waitUntil(() -> "您尚未开通小金库".equals(toast()));
        assertEquals("36.50", host.text(R.id.my_receipt_value));
        assertEquals(36.5, user().balance, 0.001);
    }

    @Test
    public void entriesOpenTheirPages() {
        center(host);
        // The three count buttons open the same ReceiptListFragment, with receipt_type 0, 1 and 2
        // in this order.
        int[] types = {R.id.btn_daishenhe, R.id.btn_fanxian_chenggong, R.id.btn_fanxian_shibai};
        for (int i = 0; i < types.length; i++) {
            assertEquals(i, open(types[i], ReceiptListFragment.class).getArguments().getInt("receipt_type"));
            back();
        }
        open(R.id.my_message, MessageFragment.class);
        back();
        open(R.id.transaction_detail, TransactionDetailListFragment.class);
        back();
        open(R.id.overdue_detail, OverdueDetailListFragment.class);
        back();
        open(R.id.goago_order, GoAGoOrderListFragment.class);
    }

    /**
     * Starts the plug-in, opens the center from home and waits for its balance and counts.
     */
    static void center(ReceiptTestSupport host) {
        host.home();
        host.activity.findViewById(R.id.home_rc_btn).performClick();
        host.waitFor(MyReceiptCenterFragment.class);
        // "- -" is the placeholder shown before a load answers and after it fails, so its
        // disappearance from both views means both loads have succeeded.
        final View balance = host.view(R.id.my_receipt_value);
        final View pending = host.view(R.id.btn_daishenhe).findViewById(R.id.num);
        waitUntil(() -> !"- -".equals(text(balance)) && !"- -".equals(text(pending)));
        settle();
    }

    private <T extends Fragment> T open(int entry, Class<T> page) {
        // Settling after the page opens lets its delayed first load finish before the test asserts
        // or goes back.
        host.view(entry).performClick();
        T fragment = host.waitFor(page);
        settle();
        return fragment;
    }

    private void back() {
        host.activity.onBackPressed();
        host.waitFor(MyReceiptCenterFragment.class);
        settle();
    }

    /**
     * Runs the clock past the pages' delayed first loads and until no loading dialog shows.
     */
    static void settle() {
        // 700 ms is longer than the 400 ms delay before the first fetch seen on the order pages,
        // so any loading dialog has opened before the dialogs are checked.
        final long until = SystemClock.uptimeMillis() + 700;
        waitUntil(() -> {
            if (SystemClock.uptimeMillis() < until) {
                return false;
            }
            // A loading dialog that is still showing means a request has not answered yet, so the
            // wait goes on.
            for (Dialog d : shown(LoadingDialog.class)) {
                if (d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Drags a finger down the view, a frame at a time, far enough to release into a refresh.
     */
    static void pull(View view) {
        // Sends 21 events: a down at y = 20, moves every 20 px and an up at y = 420, a 400 px drag
        // in all, with the main looper idled 16 ms after each event like a frame.
        long down = SystemClock.uptimeMillis();
        for (int y = 20; y <= 420; y += 20) {
            int action = y == 20 ? MotionEvent.ACTION_DOWN : y == 420 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 50, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Checks that the first user's balance is zero and that the newest transaction moved the whole
     * seeded 36.5 to dest (0 for the wallet, 1 for the money account).
     */
    private void assertCashedOut(int dest) {
        synchronized (host.server.state) {
            assertEquals(0, user().balance, 0.001);
            State.Transaction last = host.server.state.transactions.get(host.server.state.transactions.size() - 1);
            assertEquals(36.5, last.amount, 0.001);
            assertEquals(dest, last.cashDest);
        }
    }

    private void assertMoneyAccountForwarded() {
        // The last forward must have type 5 and target 12, compared as the string "5/12".
        HPForward forward = host.bridge.forwards.get(host.bridge.forwards.size() - 1);
        assertEquals(5 + "/12", forward.type + "/" + forward.target);
    }

    private State.User user() {
        // The first seeded user is the one whose 36.50 balance the center shows.
        return host.server.state.users.get(0);
    }

    private String count(int button) {
        // Each count button shows its number in a child num view.
        return text(host.view(button).findViewById(R.id.num));
    }

    /**
     * The message of the confirm dialog that shows, or null.
     */
    private static String dialogText() {
        // Returns null when no confirm dialog is showing.
        Dialog dialog = confirmDialog();
        return dialog == null ? null : text(dialog.findViewById(R.id.msg_txt));
    }

    private static Dialog confirmDialog() {
        Dialog showing = null;
        // Keeps the last showing ConfirmDialog in the order shown() returns them; earlier dialogs
        // that were dismissed are skipped, so after OK the follow-up message dialog is the one
        // found.
        for (Dialog d : shown(ConfirmDialog.class)) {
            showing = d.isShowing() ? d : showing;
        }
        return showing;
    }
}
