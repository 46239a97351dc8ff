/*
 * Drives the plug-in's order pages through the host rule and a fake backend whose state the tests
 * edit while holding a lock on that state. Direct and GoAGo order lists are opened with
 * LedgerTest's open helper and read row by row from their adapters. A tap on a row leads to a
 * details page, whose delayed fetch is awaited before its views are checked. Edits made to the
 * server after a list has loaded reach only what the details page fetches, which lets a test tell
 * fetched data from the row's copy. The GoAGo result page is reached instead by starting the
 * plug-in with GO_DETAILS extras, and its success, failure and retry paths are checked.
 */
package com.jd.plugin.receipt;

import static com.jd.plugin.receipt.LedgerTest.open;
import static com.jd.plugin.receipt.LedgerTest.pageThrough;
import static com.jd.plugin.receipt.LedgerTest.rows;
import static com.jd.plugin.receipt.LedgerTest.text;
import static com.jd.plugin.receipt.ReceiptTestSupport.drawable;
import static com.jd.plugin.receipt.ReceiptTestSupport.text;
import static com.jd.plugin.receipt.ReceiptTestSupport.toast;
import static com.jd.plugin.receipt.ReceiptTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import backend.State;

import com.jd.plugin.receipt.ui.receiptcenter.directorder.DirectOrderDetailFragment;
import com.jd.plugin.receipt.ui.receiptcenter.directorder.DirectOrderListFragment;
import com.jd.plugin.receipt.ui.receiptcenter.goagoorder.GoAGoOrderDetailsFragment;
import com.jd.plugin.receipt.ui.receiptcenter.goagoorder.GoAGoOrderListFragment;
import com.jd.plugin.receipt.ui.receiptcenter.goagoorder.GoAGoResultFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 13.1-13.5 (direct and GoAGo orders, opened as the receipt center's entries open them) and 13.6 (the GoAGo
 * result page the host's GO_DETAILS start opens).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Supplies the activity, the fake server and the waiting helpers that every test here uses;
     * JUnit builds a new instance, and so a new rule, for each test method.
     */
    @Rule
    public ReceiptTestSupport host = new ReceiptTestSupport();

    @Test
    public void directOrdersShowStatusAndLogo() {
        // The seed holds three direct orders, read newest first: row 0 is the submitted one, row 1
        // the successful one and row 2 the failed one, which also gets the failure mark as its tip
        // icon.
        ListView list = orders(new DirectOrderListFragment(), 3);
        assertEquals("京东订单", host.title());
        assertEquals("提交返现:6.00元", text(list, 0, R.id.tip)); // newest first
        assertEquals("成功返现:12.00元", text(list, 1, R.id.tip));
        assertEquals("返现失败:订单商品不在活动范围内", text(list, 2, R.id.tip));
        assertEquals(R.drawable.list_mark_fanxianshibai, drawable(row(list, 2).findViewById(R.id.tip_icon)));
        assertEquals(R.drawable.plf_ic_jd, drawable(row(list, 0).findViewById(R.id.img)));
    }

    @Test
    public void noDirectOrdersShowsEmptyText() {
        // Going home first makes the activity exist before the state is edited, so open() below
        // skips its own home() call.
        host.home();
        synchronized (host.server.state) {
            // Removing every order of type 0 leaves this list nothing to show, so its first page
            // comes back empty and the page must show its empty area instead of rows.
            host.server.state.orders.removeIf(o -> o.type == 0);
        }
        open(host, new DirectOrderListFragment(), R.id.receipt_list_lv);
        View empty = host.activity.findViewById(R.id.empty_area);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无京东订单", shown(R.id.empty_msg));
    }

    @Test
    public void orderListRetriesLoadsMoreAndRefreshes() {
        // With a page size of 10 and three seed orders, the ten added orders fill page one, the
        // footer then brings the three seeded ones, and that short page ends the list. Each added
        // order is one second later than the one before, so the last one added is the top row, and
        // add returns its tip text.
        pageThrough(host, new DirectOrderListFragment(), R.id.receipt_list_lv, R.id.tip, 10, 3, i -> {
            State.Order o = new State.Order();
            o.appUserId = "1001";
            o.amount = 100 + i;
            o.createdDate = System.currentTimeMillis() + i * 1000L;
            host.server.state.orders.add(o);
            return "提交返现:" + (100 + i) + ".00元";
        });
    }

    @Test
    public void directOrderDetailsShowNumberStatusTipAndGoods() {
        ListView list = orders(new DirectOrderListFragment(), 3);
        // The record found here is the server's own, so the edit below reaches only what the
        // details page fetches, not the row that has already loaded.
        State.Order order = order("88001234501");
        synchronized (host.server.state) {
            order.returnGoodsList.add(order.goodsList.get(3)); // only the fetched details have it
        }
        // Row 1 is the successful order; the wait for three return lines passes only once the
        // details fetch has answered with the edited order.
        ListView returned = details(list, 1, DirectOrderDetailFragment.class, R.id.return_goods_list);
        waitUntil(() -> returned.getAdapter().getCount() == 3);
        assertEquals("订单详情", host.title());
        assertEquals("88001234501", shown(R.id.order_num));
        assertEquals("成功返现金额：12.00 元", shown(R.id.status_desc));
        assertEquals(host.activity.getString(R.string.match_success_tip), shown(R.id.match_tip));
        ListView goods = (ListView) host.activity.findViewById(R.id.goods_list);
        // Collapsed, the goods list shows three of the order's four lines, and the expand bar is
        // visible because one line is hidden.
        assertEquals(3, goods.getAdapter().getCount()); // the first three of four
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.ll_expand).getVisibility());
        View line = goods.getAdapter().getView(0, null, goods);
        // Title and count are joined with "/" so that one assertion checks both fields of the
        // first goods line.
        assertEquals("伊利纯牛奶 250ml×16/2",
                text(line.findViewById(R.id.title)) + "/" + text(line.findViewById(R.id.num)));
    }

    @Test
    public void directOrderGoodsExpandAndCollapse() {
        // Row 1 again, whose four goods lines are more than the three shown while collapsed.
        ListView goods = details(orders(new DirectOrderListFragment(), 3), 1, DirectOrderDetailFragment.class,
                R.id.goods_list);
        View expand = host.activity.findViewById(R.id.ll_expand);
        // Each click toggles the list: the first shows all four lines with the collapse tip and
        // the other arrow, and the second returns to three lines, the expand tip and the first
        // arrow.
        expand.performClick();
        assertEquals(4, goods.getAdapter().getCount());
        assertEquals(host.activity.getString(R.string.collect_tip), shown(R.id.expand_tip));
        assertEquals(R.drawable.plf_bt_arrow1, drawable(expand.findViewById(R.id.expand)));
        expand.performClick();
        assertEquals(3, goods.getAdapter().getCount());
        assertEquals(host.activity.getString(R.string.expand_tip), shown(R.id.expand_tip));
        assertEquals(R.drawable.plf_bt_arrow, drawable(expand.findViewById(R.id.expand)));
    }

    @Test
    public void failedAndMatchingDirectOrdersTellWhy() {
        ListView list = orders(new DirectOrderListFragment(), 3);
        // Row 2 is the failed order: its status line carries the failure reason, and the expand
        // bar stays hidden.
        details(list, 2, DirectOrderDetailFragment.class, R.id.goods_list);
        assertEquals("返现失败原因：订单商品不在活动范围内", shown(R.id.status_desc));
        assertEquals(host.activity.getString(R.string.match_tip), shown(R.id.match_tip));
        assertEquals(View.GONE, host.activity.findViewById(R.id.ll_expand).getVisibility());
        host.activity.onBackPressed();
        // The list is taken from the view of the fragment that back returned to, and its row 0,
        // the submitted order, is tapped; that order's details hide the status line.
        ListView again = (ListView) host.waitFor(DirectOrderListFragment.class).getView().findViewById(R.id.receipt_list_lv);
        details(again, 0, DirectOrderDetailFragment.class, R.id.goods_list);
        assertEquals(View.GONE, host.activity.findViewById(R.id.status_desc).getVisibility());
        assertEquals(host.activity.getString(R.string.match_tip), shown(R.id.match_tip));
    }

    @Test
    public void vanishedDirectOrderKeepsTheListCopyAndToasts() {
        ListView list = orders(new DirectOrderListFragment(), 3);
        synchronized (host.server.state) {
            // Removing the newest order after the list has loaded makes the details fetch answer
            // with the not-found toast, while the page keeps the order number it took from the
            // list row.
            host.server.state.orders.remove(order("88001234502"));
        }
        details(list, 0, DirectOrderDetailFragment.class, R.id.goods_list);
        waitUntil(() -> "订单不存在".equals(toast()));
        assertEquals("88001234502", shown(R.id.order_num));
    }

    @Test
    public void goAGoOrdersShowStatusAndLogo() {
        // Two seeded GoAGo orders, newest first; row 1, the successful one, carries the GoAGo
        // logo.
        ListView list = orders(new GoAGoOrderListFragment(), 2);
        assertEquals("逛逛订单", host.title());
        assertEquals("提交返现:3.00元", text(list, 0, R.id.tip));
        assertEquals("成功返现:5.00元", text(list, 1, R.id.tip));
        assertEquals(R.drawable.plf_logo_gag, drawable(row(list, 1).findViewById(R.id.img)));
    }

    @Test
    public void goAGoOrderDetailsShowNumberShopStatusAndGoods() {
        ListView list = orders(new GoAGoOrderListFragment(), 2);
        synchronized (host.server.state) {
            // The list row still shows 3.00, so the 3.50 estimate can appear only after the
            // details fetch answers.
            order("GAG1002").amount = 3.5; // only the fetched details have it
        }
        ListView goods = details(list, 0, GoAGoOrderDetailsFragment.class, R.id.goods_list);
        waitUntil(() -> "预计返现金额：3.50 元".equals(shown(R.id.status_desc)));
        assertEquals("订单详情", host.title());
        assertEquals("GAG1002", shown(R.id.order_num));
        assertEquals("华联超市(中关村店)", shown(R.id.order_shop));
        View line = goods.getAdapter().getView(0, null, goods);
        assertEquals("高露洁牙膏 140g/2",
                text(line.findViewById(R.id.title)) + "/" + text(line.findViewById(R.id.num)));
        // Back on the list, row 1 is the successful GoAGo order, and its details show the amount
        // that was returned rather than an estimate.
        host.activity.onBackPressed();
        ListView again = (ListView) host.waitFor(GoAGoOrderListFragment.class).getView().findViewById(R.id.receipt_list_lv);
        details(again, 1, GoAGoOrderDetailsFragment.class, R.id.goods_list);
        assertEquals("成功返现金额：5.00 元", shown(R.id.status_desc));
    }

    @Test
    public void goAGoResultSuccessAndQueryOther() {
        // Code GAG2001 ends in the success content once the page's query answers, with the title
        // shown and the success picture in the content area.
        result("GAG2001");
        waitUntil(() -> shownView(R.id.content));
        assertEquals(host.activity.getString(R.string.goago_result_success_content), shown(R.id.content));
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.title).getVisibility());
        assertEquals(R.drawable.plf_pic_success,
                drawable(host.activity.findViewById(R.id.content_area).findViewById(R.id.icon)));
        // Every server order with that id must now carry user 1001 and the openId given in the
        // start extras; the loop runs under the state lock like every other access to that state.
        synchronized (host.server.state) {
            for (State.Order order : host.server.state.orders) {
                if ("GAG2001".equals(order.orderId)) { // claimed with the start's openId
                    assertEquals("1001/open-1", order.appUserId + "/" + order.openId);
                }
            }
        }
        // The query-other button finishes the activity, which hands control back to the host.
        host.activity.findViewById(R.id.query_other_btn).performClick();
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void goAGoResultFailure() {
        // A failure shows the failure content and picture, hides the title and still offers the
        // query-other button.
        result("GAG2002"); // someone else's order
        waitUntil(() -> shownView(R.id.content));
        assertEquals(host.activity.getString(R.string.goago_result_fail_content), shown(R.id.content));
        assertEquals(View.GONE, host.activity.findViewById(R.id.title).getVisibility());
        assertEquals(R.drawable.plf_pic1,
                drawable(host.activity.findViewById(R.id.content_area).findViewById(R.id.icon)));
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.query_other_btn).getVisibility());
    }

    @Test
    public void goAGoResultErrorThenRetry() {
        result("GAG2001");
        // the first query, 400 ms after the page shows, is refused with 9999
        Runnable session = host.refuseSession();
        View error = host.activity.findViewById(R.id.error_view);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertNull(toast()); // the first query shows no toast
        View retry = host.activity.findViewById(R.id.error_view_reload_btn);
        // A manual retry while still refused does toast the session message and leaves the error
        // view up; only after session.run() does the next retry show the success content and hide
        // the error view.
        retry.performClick();
        waitUntil(() -> "登录已失效，请重新进入".equals(toast()));
        assertEquals(View.VISIBLE, error.getVisibility());
        session.run();
        retry.performClick();
        waitUntil(() -> shownView(R.id.content));
        assertEquals(host.activity.getString(R.string.goago_result_success_content), shown(R.id.content));
        assertEquals(View.GONE, error.getVisibility());
    }

    /**
     * Starts as the host does for a scanned GoAGo code (sub-module GO_DETAILS).
     */
    private void result(String code) {
        // The host rule starts the activity with these extras, and the result page's title is
        // checked as soon as the page exists.
        host.start(goDetails(code, "open-1"));
        host.waitFor(GoAGoResultFragment.class);
        assertEquals(host.activity.getString(R.string.goago_result_title), host.title());
    }

    /**
     * The start parameters of the host's GO_DETAILS start for a scanned GoAGo code.
     */
    private static Bundle goDetails(String code, String openId) {
        // subName selects the result page, code is the order id that is queried and claimed, and
        // openId is stored on the claimed order.
        Bundle extras = new Bundle();
        extras.putString("subName", "GO_DETAILS");
        extras.putString("code", code);
        extras.putString("openId", openId);
        return extras;
    }

    /**
     * Opens an order list and waits for its rows.
     */
    private ListView orders(Fragment page, int count) {
        // Waits until the adapter holds exactly count rows, so no test reads a list that is still
        // loading.
        ListView list = open(host, page, R.id.receipt_list_lv);
        waitUntil(() -> rows(list) == count);
        return list;
    }

    /**
     * Taps the list's row (from 0; the list's pull header is position 0) and returns the list listId of the details
     * page once its fetch has answered.
     */
    private ListView details(ListView list, int row, Class<? extends Fragment> page, int listId) {
        // The arguments are the row view, its position in the header-wrapped list (row + 1, past
        // the pull header) and the row index as the id.
        list.performItemClick(row(list, row), row + 1, row);
        Fragment details = host.waitFor(page);
        // Both conditions are needed: after 400 ms the fetch has begun and its dialog has
        // appeared, so a dialog that is no longer showing means the fetch has answered; checking
        // the dialog alone could pass before it ever showed.
        long shown = SystemClock.uptimeMillis(); // the fetch starts 400 ms later, with the progress dialog
        waitUntil(() -> SystemClock.uptimeMillis() > shown + 400 && !ShadowDialog.getLatestDialog().isShowing());
        return (ListView) details.getView().findViewById(listId);
    }

    /**
     * Fails the test with the missing id as its message when no server order matches, so a wrong
     * seed shows up at once.
     */
    private State.Order order(String orderId) {
        for (State.Order o : host.server.state.orders) {
            if (orderId.equals(o.orderId)) {
                return o;
            }
        }
        throw new AssertionError(orderId);
    }

    /**
     * Reads through the header-wrapped adapter, so row + 1 skips the pull header at position 0;
     * LedgerTest.text reads the wrapped adapter and needs no shift.
     */
    private static View row(ListView list, int row) {
        return list.getAdapter().getView(row + 1, null, list);
    }

    /**
     * Searches only under fragment_container, where the current page's views live.
     */
    private String shown(int id) {
        return text(host.activity.findViewById(R.id.fragment_container).findViewById(id));
    }

    /**
     * Looks the view up in the whole activity.
     */
    private boolean shownView(int id) {
        return host.activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
