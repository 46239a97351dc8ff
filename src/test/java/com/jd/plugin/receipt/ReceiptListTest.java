/*
 * Robolectric tests that walk the receipt center into the pending, successful and failed receipt
 * lists and then into one receipt's details, checking row texts, the empty state, paging, error
 * handling and the photo pager. Each test gets a fresh backend from the ReceiptTestSupport rule;
 * tests that need other data change host.server.state under its lock before the list loads. The
 * helpers list, open, details and back each finish with settle(), so assertions run only after the
 * page switch is done. Row texts come from rows(), which reads the adapter rather than the visible
 * children.
 */
package com.jd.plugin.receipt;

import static com.jd.plugin.receipt.LedgerTest.more;
import static com.jd.plugin.receipt.ReceiptCenterTest.center;
import static com.jd.plugin.receipt.ReceiptCenterTest.pull;
import static com.jd.plugin.receipt.ReceiptCenterTest.settle;
import static com.jd.plugin.receipt.ReceiptTestSupport.text;
import static com.jd.plugin.receipt.ReceiptTestSupport.toast;
import static com.jd.plugin.receipt.ReceiptTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import backend.State;

import com.jd.plugin.receipt.ui.ReceiptDetailsFragment;
import com.jd.plugin.receipt.ui.ReceiptListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs 8.1-8.5: receipts by status, paging, and a receipt's details and photos.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptListTest {

    @Rule
    public ReceiptTestSupport host = new ReceiptTestSupport();

    @Test
    public void listsReceiptsByStatusWithAmountsOrReasons() {
        center(host);
        list(R.id.btn_daishenhe);
        assertEquals("待审核小票", host.title());
        // The rows come from the seeded backend data, newest first as the server returns them; the
        // header row is not among them because rows() unwraps the adapter.
        assertEquals(Arrays.asList("提交返现:7.00元", "提交返现:6.00元"), rows(R.id.receipt_list_lv, R.id.tip));
        back();
        list(R.id.btn_fanxian_chenggong);
        assertEquals("返现成功小票", host.title());
        assertEquals(Arrays.asList("成功返现:16.00元", "成功返现:20.00元"), rows(R.id.receipt_list_lv, R.id.tip));
        back();
        list(R.id.btn_fanxian_shibai);
        assertEquals("返现失败小票", host.title());
        assertEquals(Arrays.asList("失败原因:小票日期不在活动时间内"), rows(R.id.receipt_list_lv, R.id.tip));
    }

    @Test
    public void statusWithoutReceiptsShowsEmptyText() {
        // Backend threads read the same state, so changes are made under its lock, the same lock
        // refuseSession uses. Dropping every status-2 ticket leaves the failed list with nothing
        // to show.
        synchronized (host.server.state) {
            host.server.state.tickets.removeIf(t -> t.status == 2);
        }
        center(host);
        list(R.id.btn_fanxian_shibai);
        assertEquals(View.VISIBLE, host.view(R.id.empty_area).getVisibility());
        assertEquals(View.GONE, host.view(R.id.receipt_list_lv).getVisibility());
        assertEquals("暂无返现失败的小票", host.text(R.id.empty_msg));
    }

    @Test
    public void loadsMoreThenRefreshReplacesTheList() {
        synchronized (host.server.state) {
            // Adds twelve pending tickets to the two seeded ones, 14 in all, so a first page of 10
            // leaves 4 for loading more.
            for (int i = 1; i <= 12; i++) {
                // Ids run "301" to "3012" and amounts 1 to 12. The times are negative, i days
                // before the epoch; for example, i = 3 gives -259200000.
                host.server.state.tickets.add(pending("30" + i, i, -i * 86400000L));
            }
        }
        center(host);
        list(R.id.btn_daishenhe);
        assertEquals(10, count());
        ListView list = (ListView) host.view(R.id.receipt_list_lv);
        more(list);
        // 10 rows from the first page plus the remaining 4 from the second.
        waitUntil(() -> count() == 14);
        synchronized (host.server.state) {
            // Stamped with the current time, so after a refresh this 9.00 ticket heads the list.
            host.server.state.tickets.add(pending("3100", 9, System.currentTimeMillis()));
        }
        pull(list);
        waitUntil(() -> rows(R.id.receipt_list_lv, R.id.tip).get(0).equals("提交返现:9.00元"));
        // The refresh asks for page 1 again and replaces the rows instead of appending, so the
        // count falls back to one page of 10.
        assertEquals(10, count());
    }

    @Test
    public void failedFirstLoadOffersRetryAndLaterFailuresKeepTheRows() {
        center(host);
        // With the token cleared, the first load is refused and the full-page error view shows;
        // run() restores the token before retrying.
        Runnable session = host.refuseSession();
        list(R.id.btn_daishenhe);
        assertEquals(View.VISIBLE, host.view(R.id.error_view).getVisibility());
        session.run();
        host.view(R.id.error_view_reload_btn).performClick();
        waitUntil(() -> count() == 2);
        assertEquals(View.GONE, host.view(R.id.error_view).getVisibility());
        // Stopping the server makes the next refresh fail. Because rows are already shown, the
        // failure only toasts and keeps the 2 rows, with no error view.
        host.server.stop();
        pull(host.view(R.id.receipt_list_lv));
        waitUntil(() -> host.activity.getString(R.string.network_error).equals(toast()));
        assertEquals(View.GONE, host.view(R.id.error_view).getVisibility());
        assertEquals(2, count());
    }

    @Test
    public void successfulReceiptShowsAmountAndPaidGoods() {
        details(R.id.btn_fanxian_chenggong, 2); // 2003: one line not accepted
        assertEquals("返现成功小票", host.title()); // the title stays
        assertEquals("成功返现金额：20.00", host.text(R.id.status_desc));
        assertEquals("成功返现的商品", host.text(R.id.tip_goods));
        assertEquals(Arrays.asList("伊利纯牛奶 250ml×16", "海飞丝洗发水 400ml", "乐事薯片 70g"),
                rows(R.id.goods_list, R.id.title));
    }

    @Test
    public void pendingAndFailedReceiptsShowChosenGoodsAndTheirPhotos() {
        details(R.id.btn_daishenhe, 2); // 2002: one photo
        assertEquals(View.GONE, host.view(R.id.status_desc).getVisibility());
        assertEquals("您选择的商品", host.text(R.id.tip_goods));
        assertEquals(Arrays.asList("高露洁牙膏 140g"), rows(R.id.goods_list, R.id.title));
        // With a single photo there is nowhere to move, so both arrows are disabled.
        assertFalse(host.view(R.id.left_arrow).isEnabled() || host.view(R.id.right_arrow).isEnabled());
        synchronized (host.server.state) {
            for (State.Ticket t : host.server.state.tickets) {
                if ("2005".equals(t.id)) {
                    // Receipt 2005 is the failed receipt opened below; with no photo path its
                    // pager root is hidden.
                    t.photoPath = null;
                }
            }
        }
        // Two backs: from details to the list, then from the list to the center.
        back();
        back();
        list(R.id.btn_fanxian_shibai);
        open(1);
        assertEquals("小票日期不在活动时间内", host.text(R.id.status_desc));
        assertEquals(Arrays.asList("蓝月亮洗手液 500g"), rows(R.id.goods_list, R.id.title)); // not accepted, still listed
        assertEquals(View.INVISIBLE, host.view(R.id.vp_root).getVisibility());
    }

    @Test
    public void photosBrowseWithArrowsAndSwipes() {
        details(R.id.btn_fanxian_chenggong, 2); // 2003: two photos
        ViewPager pager = (ViewPager) host.view(R.id.img_vp);
        View left = host.view(R.id.left_arrow);
        View right = host.view(R.id.right_arrow);
        assertEquals(2, pager.getAdapter().getCount());
        ImageView photo = (ImageView) pager.getChildAt(0);
        waitUntil(() -> ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 32); // the server's, not the placeholder
        assertFalse(left.isEnabled());
        assertTrue(right.isEnabled());
        right.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(left.isEnabled());
        assertFalse(right.isEnabled());
        left.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(left.isEnabled());
        // Lets the arrow click's page scroll finish before the drag starts.
        settle();
        long t = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2;
        // A leftward drag from near the right edge to x = 10 in 20-pixel steps, all with the same
        // down time. It should move the pager one page forward to the last photo.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
        for (int x = pager.getWidth() - 30; x > 10; x -= 20) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, y, 0));
        assertEquals(1, pager.getCurrentItem());
        assertFalse(right.isEnabled());
    }

    /**
     * Opens the receipts of a status from the center and waits for them.
     */
    private void list(int button) {
        host.view(button).performClick();
        host.waitFor(ReceiptListFragment.class);
        settle();
    }

    /**
     * Opens the center, the receipts of a status, and the receipt at that list position (the header is 0).
     */
    private void details(int button, int position) {
        center(host);
        list(button);
        open(position);
    }

    private void open(int position) {
        ListView list = (ListView) host.view(R.id.receipt_list_lv);
        // getChildAt(position) finds the right row only while the list is scrolled to the top,
        // where child 0 is the header.
        list.performItemClick(list.getChildAt(position), position, position);
        host.waitFor(ReceiptDetailsFragment.class);
        settle();
    }

    private void back() {
        host.activity.onBackPressed();
        settle();
    }

    /**
     * The text of view id in each row the list holds.
     */
    private List<String> rows(int list, int id) {
        ListView view = (ListView) host.view(list);
        Adapter rows = view.getAdapter();
        // Unwraps the header adapter so only data rows are read. getView with a null convertView
        // builds each row fresh, including rows that are scrolled out of view.
        rows = rows instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows;
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            texts.add(text(rows.getView(i, null, view).findViewById(id)));
        }
        return texts;
    }

    /**
     * The receipts the list holds.
     */
    private int count() {
        return LedgerTest.rows((ListView) host.view(R.id.receipt_list_lv));
    }

    /**
     * Builds a ticket for user 1001 with only id, amount and times set; createdDate and
     * modifiedDate share one value.
     */
    private static State.Ticket pending(String id, double amount, long createdDate) {
        State.Ticket t = new State.Ticket();
        t.id = id;
        t.appUserId = "1001";
        t.amount = amount;
        t.createdDate = t.modifiedDate = createdDate;
        return t;
    }
}
