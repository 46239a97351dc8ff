package com.jd.plugin.receipt;

import static com.jd.plugin.receipt.ReceiptTestSupport.toast;
import static com.jd.plugin.receipt.ReceiptTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import backend.State;

import com.jd.plugin.receipt.ui.MessageFragment;
import com.jd.plugin.receipt.ui.OverdueDetailListFragment;
import com.jd.plugin.receipt.ui.TransactionDetailListFragment;
import com.jd.plugin.receipt.ui.impl.AbsRefreshListFragment;
import com.jd.plugin.receipt.util.AmountFormatter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.IntFunction;

/**
 * Jobs 11.1 (messages), 12.1-12.2 (transactions) and 12.3 (expiring cash back), opened as the receipt center's
 * entries open them.
 */
@RunWith(RobolectricTestRunner.class)
public class LedgerTest {

    @Rule
    public ReceiptTestSupport host = new ReceiptTestSupport();

    @Test
    public void messagesShowNewestFirst() {
        ListView list = open(host, new MessageFragment(), R.id.message_lv);
        waitUntil(() -> rows(list) == 4);
        assertEquals("消息", host.title());
        State.Message newest = host.server.state.messages.get(3);
        assertEquals(newest.msgTitle, text(list, 0, R.id.tv_title));
        assertEquals(AmountFormatter.formatDate(newest.createdDate), text(list, 0, R.id.tv_date));
        assertEquals(newest.msgContent, text(list, 0, R.id.msg_content));
        assertEquals(host.server.state.messages.get(0).msgTitle, text(list, 3, R.id.tv_title));
    }

    @Test
    public void messagesRetryLoadMoreAndRefresh() {
        pageThrough(host, new MessageFragment(), R.id.message_lv, R.id.tv_title, 20, 4, i -> {
            State.Message m = new State.Message();
            m.appUserId = "1001";
            m.msgTitle = "新消息" + i;
            m.createdDate = System.currentTimeMillis() + i * 1000L;
            host.server.state.messages.add(m);
            return m.msgTitle;
        });
    }

    @Test
    public void transactionsShowTypeDateAndSignedAmount() {
        ListView list = open(host, new TransactionDetailListFragment(), R.id.detail_list);
        waitUntil(() -> rows(list) == 4);
        assertEquals(host.activity.getString(R.string.transaction_detail_title), host.title());
        State.Transaction reward = host.server.state.transactions.get(3); // newest: daily reward
        assertEquals("返现金额", text(list, 0, R.id.transaction_type));
        assertEquals(AmountFormatter.formatDate(reward.createdDate), text(list, 0, R.id.transaction_date));
        assertEquals("+5.50", text(list, 0, R.id.transaction_amount));
        assertEquals("提现金额（到余额）", text(list, 2, R.id.transaction_type));
        assertEquals("-5.00", text(list, 2, R.id.transaction_amount));
    }

    @Test
    public void transactionsRetryLoadMoreAndRefresh() {
        pageThrough(host, new TransactionDetailListFragment(), R.id.detail_list, R.id.transaction_amount, 20, 4, i -> {
            State.Transaction t = new State.Transaction();
            t.appUserId = "1001";
            t.tranType = 1;
            t.amount = 100 + i;
            t.createdDate = System.currentTimeMillis() + i * 1000L;
            host.server.state.transactions.add(t);
            return "+" + (100 + i) + ".00";
        });
    }

    @Test
    public void expiringCashBackShowsDatesAndAmounts() {
        ListView list = open(host, new OverdueDetailListFragment(), R.id.detail_list);
        waitUntil(() -> rows(list) == 3);
        assertEquals(host.activity.getString(R.string.overdue_list_title), host.title());
        State.Fund first = host.server.state.funds.get(0); // expires first
        assertEquals(AmountFormatter.formatReturnDate(first.returnDate) + "返现，"
                + AmountFormatter.formatReturnDate(first.overdueTime) + "过期", text(list, 0, R.id.date));
        assertEquals("15.00", text(list, 0, R.id.amount));
        assertEquals("5.50", text(list, 2, R.id.amount));
    }

    @Test
    public void expiringCashBackRetryLoadMoreAndRefresh() {
        pageThrough(host, new OverdueDetailListFragment(), R.id.detail_list, R.id.amount, 20, 3, i -> {
            State.Fund f = new State.Fund();
            f.appUserId = "1001";
            f.overdueFunds = 100 + i;
            f.overdueTime = System.currentTimeMillis() - i * 1000L; // expires before the seed's
            host.server.state.funds.add(f);
            return (100 + i) + ".00";
        });
    }

    /**
     * The first load fails (session refused): error view; a retry without network only says so; a retry shows a full
     * first page; the footer loads the seed rows after it, and a short page ends the list; a pull reloads page 1 with
     * a new row on top; a failed pull with rows keeps them and toasts.
     * add(i) puts a row into the server state that lists before all earlier ones and returns its text in column.
     */
    static void pageThrough(ReceiptTestSupport host, Fragment page, int listId, int column, int pageSize,
            int seedRows, IntFunction<String> add) {
        host.home();
        Runnable session = host.refuseSession();
        ListView list = open(host, page, listId);
        View error = host.activity.findViewById(R.id.error_view);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, host.activity.findViewById(R.id.content_area).getVisibility());
        View retry = host.activity.findViewById(R.id.error_view_reload_btn);
        if (!(page instanceof AbsRefreshListFragment)) { // the order lists leave that check to the request
            host.retryOffline(retry);
        }

        String top = null;
        synchronized (host.server.state) {
            session.run();
            for (int i = 0; i < pageSize; i++) {
                top = add.apply(i);
            }
        }
        retry.performClick();
        waitUntil(() -> rows(list) == pageSize);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(top, text(list, 0, column));

        more(list);
        waitUntil(() -> rows(list) == pageSize + seedRows);
        // a short page ends the list: the footer's content collapses
        assertEquals(0, footer(list).findViewById(R.id.cp_listview_footer_content).getLayoutParams().height);

        String newest;
        synchronized (host.server.state) {
            newest = add.apply(pageSize);
        }
        pull(list);
        waitUntil(() -> newest.equals(text(list, 0, column)));
        assertEquals(pageSize, rows(list));

        host.server.stop();
        pull(list);
        waitUntil(() -> host.activity.getString(R.string.network_error).equals(toast()));
        assertEquals(pageSize, rows(list));
        assertEquals(View.GONE, error.getVisibility());
    }

    /**
     * Starts at home, opens the page as its receipt-center entry does and returns its list.
     */
    static ListView open(ReceiptTestSupport host, Fragment page, int listId) {
        if (host.activity == null) {
            host.home();
        }
        host.plugin().startFragment(page);
        host.waitFor(page.getClass());
        return (ListView) host.activity.findViewById(listId);
    }

    /**
     * The rows the page's own adapter holds (the list adds a pull header and a load-more footer).
     */
    static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * The text the adapter binds into view id of row (counted from 0 without the header).
     */
    static String text(ListView list, int row, int id) {
        View view = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(row, null, list);
        return ReceiptTestSupport.text(view.findViewById(id));
    }

    /**
     * The load-more footer (its content is collapsed to height 0 when no more pages follow).
     */
    static View footer(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(adapter.getCount() - 1, null, list);
    }

    /**
     * Taps the load-more footer.
     */
    static void more(ListView list) {
        footer(list).performClick();
    }

    /**
     * Drags the list down from its top by its height and lets go.
     */
    static void pull(ListView list) {
        list.setSelection(0);
        waitUntil(() -> list.getFirstVisiblePosition() == 0);
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + list.getHeight(), 0));
        waitUntil(() -> !list.isLayoutRequested()); // the header reports its new height once laid out
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10 + list.getHeight(), 0));
    }
}
