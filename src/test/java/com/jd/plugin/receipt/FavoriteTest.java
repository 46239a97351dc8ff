/*
 * Drives the shopping-list page through Robolectric against the test server in ReceiptTestSupport.
 * Each test seeds or edits the server's favorites, opens the list from home with open, then taps
 * checkboxes, steppers and swipes. It then checks the rows, the summary bar (total, select-all,
 * go) and the server state. Reads of host.server.state that race with the server's answers are
 * wrapped in synchronized blocks on that state. row maps an adapter index to a visible child, so
 * it works only while rows holds the list the current test opened.
 */
package com.jd.plugin.receipt;

import static com.jd.plugin.receipt.ReceiptTestSupport.online;
import static com.jd.plugin.receipt.ReceiptTestSupport.shown;
import static com.jd.plugin.receipt.ReceiptTestSupport.text;
import static com.jd.plugin.receipt.ReceiptTestSupport.toast;
import static com.jd.plugin.receipt.ReceiptTestSupport.waitUntil;
import static com.jd.plugin.receipt.WaresInfoTest.activity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import backend.State;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.jd.plugin.receipt.capture.CaptureFragment;
import com.jd.plugin.receipt.entity.FavoriteRecord;
import com.jd.plugin.receipt.ui.MyFavoriteFragment;
import com.jd.plugin.receipt.widget.ImageGuideDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Jobs 3.1-3.8: the shopping list of user 1001 (seed: 101 x4 in sets of 2 at 1.5, 105 x1 at 8, 110 over).
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    /**
     * Supplies the activity, the plug-in, the fake server with its state, and the helpers that
     * wait for fragments and views; JUnit builds a new one for each test instance.
     */
    @Rule
    public ReceiptTestSupport host = new ReceiptTestSupport();

    /**
     * The list under test; each test sets it from open or host.view before row, delete or count
     * use it.
     */
    private ListView rows;

    @Test
    @Config(qualifiers = "h640dp") // room for four rows
    public void showsRowsCheckedWithTotalAndHintOnce() {
        // Ten days old, 107 is listed after the seed's rows, as row 3.
        favorite(107, 1, -10); // sold out: invalid
        rows = open(host, 4);
        assertEquals("可口可乐 买2瓶返1.5元", text(row(0).findViewById(R.id.name)));
        assertEquals("2件起返", text(row(0).findViewById(R.id.return_num_tv)));
        assertEquals("1.50", text(row(0).findViewById(R.id.receipt_value)));
        assertEquals("4", text(row(0).findViewById(R.id.num)));
        assertTrue(((CheckBox) row(0).findViewById(R.id.choose_cb)).isChecked());
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.invalid_tv).getVisibility()); // 107
        assertEquals(View.GONE, row(3).findViewById(R.id.choose_cb).getVisibility());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.goods_pic_tag).getVisibility()); // 110 over
        assertEquals(View.GONE, row(2).findViewById(R.id.plusminus).getVisibility());
        // 101 gives 4 / 2 = 2 sets x 1.50 = 3.00, and 105 gives 1 x 8.00 = 8.00, so the total is
        // 11.00; neither the over 110 nor the invalid 107 adds to it.
        assertSummary("11.00", true, true);
        assertEquals(1, shown(ImageGuideDialog.class).size());

        // Going back and opening the list again must not bring the hint back: the count of shown
        // hint dialogs stays at 1.
        host.activity.onBackPressed();
        rows = open(host, 4);
        assertEquals(1, shown(ImageGuideDialog.class).size());
    }

    @Test
    public void loadsMoreAtTheEnd() {
        for (int i = 0; i < 20; i++) {
            favorite(102, 1, -10 - i); // 5.0 each, after the seed's rows
        }
        // The first load shows 20 of the 23 rows, which are the three seed rows plus twenty 102
        // rows.
        rows = open(host, 20);
        // With the last row visible, reporting an idle scroll state asks the list for its next
        // page.
        rows.setSelection(rows.getCount() - 1);
        waitUntil(() -> rows.getLastVisiblePosition() == rows.getCount() - 1);
        ((SwipeListView) rows).onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(() -> count(rows) == 23);
        // 111.00 is the seed's 11.00 plus 20 rows x 1 x 5.00.
        assertSummary("111.00", true, true);
    }

    @Test
    public void retriesAfterLoadError() {
        // Home is loaded before going offline, so only the list's own load fails.
        host.home();
        online(false);
        host.activity.findViewById(R.id.home_sl_btn).performClick();
        final View error = host.waitFor(MyFavoriteFragment.class).getView().findViewById(R.id.error_view);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        error.findViewById(R.id.error_view_reload_btn).performClick();
        // A reload tap while still offline only toasts the network message.
        assertEquals(host.activity.getString(R.string.network_invalide), toast());

        online(true);
        error.findViewById(R.id.error_view_reload_btn).performClick();
        rows = (ListView) host.view(R.id.my_favorite_list);
        // Back online, the retry loads the three seed rows and hides the error view.
        waitUntil(() -> count(rows) == 3);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void checkingRowsAndSelectAllFollowTotal() {
        rows = open(host, 3);
        // Unchecking 101 takes its 3.00 from 11.00 and clears select-all; go stays enabled because
        // 105 is still checked.
        row(0).findViewById(R.id.choose_cb).performClick();
        assertSummary("8.00", false, true);
        row(1).findViewById(R.id.choose_cb).performClick();
        // With nothing checked the total is 0.00, go is disabled and its text turns grey.
        assertSummary("0.00", false, false);
        assertEquals(Color.parseColor("#838485"), ((TextView) host.view(R.id.sl_go)).getCurrentTextColor());
        // Select-all checks every row again, so the total returns to 11.00.
        host.view(R.id.sl_chooseall).performClick();
        assertSummary("11.00", true, true);
        assertTrue(((CheckBox) row(1).findViewById(R.id.choose_cb)).isChecked());
    }

    @Test
    public void stepperChangesCountOnServer() {
        rows = open(host, 3);
        row(0).findViewById(R.id.minus).performClick(); // 101: 4 -> 2
        waitUntil(() -> "2".equals(text(row(0).findViewById(R.id.num))));
        // 101 now gives 2 / 2 x 1.50 = 1.50, plus 8.00 for 105, which makes 9.50; the server's
        // count follows.
        assertSummary("9.50", true, true);
        assertEquals(2, number(101));

        row(1).findViewById(R.id.minus).performClick(); // 105 at its minimum 1
        // 1 is the least that still returns cash, so minus is refused with a toast.
        assertEquals("不能再减少数量了，选择的数量不能少于起返件数！", toast());
        activity(host, 105).rule.remainingNumber = 0; // the server refuses: the old count comes back
        row(1).findViewById(R.id.plus).performClick();
        waitUntil(() -> "活动名额已抢完".equals(toast()));
        // The refused update leaves the row at its old count of 1.
        assertEquals("1", text(row(1).findViewById(R.id.num)));
        activity(host, 105).rule.remainingNumber = 50;
        row(1).findViewById(R.id.plus).performClick();
        waitUntil(() -> "2".equals(text(row(1).findViewById(R.id.num))));
        assertEquals(2, number(105));
        row(1).findViewById(R.id.plus).performClick(); // at 2 x 1
        assertEquals("不能再增加数量了，每个用户最多可返现2件", toast());
    }

    @Test
    public void swipeAndTapDeletesUntilEmpty() {
        rows = open(host, 3);
        // Row 1 is 105; removing it drops 8.00 and leaves 101's 3.00.
        delete(1); // 105
        waitUntil(() -> count(rows) == 2);
        assertEquals(-1, number(105));
        assertSummary("3.00", true, true);
        // The removal is announced by broadcast, carrying 105's rule id 205 and an isCollect of 0.
        Intent sent = lastBroadcast();
        assertEquals(205, sent.getLongExtra("com.jd.plugin.receipt.ui.HomeFragmentruleid", 0));
        assertEquals(0, sent.getIntExtra("com.jd.plugin.receipt.ui.HomeFragmentisCollect", 1));

        delete(0);
        waitUntil(() -> count(rows) == 1);
        // Deleting the last row swaps the list for the empty area and zeroes the summary.
        delete(0);
        waitUntil(() -> host.view(R.id.empty_area).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rows.getVisibility());
        assertSummary("0.00", false, false);
        synchronized (host.server.state) {
            assertTrue(host.server.state.favorites.isEmpty());
        }
    }

    @Test
    public void goPrechecksThenOpensCaptureWithCheckedGoods() {
        rows = open(host, 3);
        row(1).findViewById(R.id.choose_cb).performClick(); // only 101 stays checked
        synchronized (host.server.state) {
            // With no uploads left today, go is refused with a toast and the list stays on top.
            host.server.state.users.get(0).uploadsPerDay = 0;
        }
        host.view(R.id.sl_go).performClick();
        waitUntil(() -> "今日上传次数已用完，明天再来吧".equals(toast()));
        assertTrue(host.top() instanceof MyFavoriteFragment);

        synchronized (host.server.state) {
            host.server.state.users.get(0).uploadsPerDay = 3;
        }
        host.view(R.id.sl_go).performClick();
        // Once uploads are allowed again, go opens capture with oprType 1 and only the checked
        // goods.
        Fragment capture = host.waitFor(CaptureFragment.class);
        assertEquals(1, capture.getArguments().getInt("oprType"));
        @SuppressWarnings("unchecked")
        List<FavoriteRecord> goods = (List<FavoriteRecord>) capture.getArguments().getSerializable("selectWaresList");
        assertEquals(1, goods.size());
        // Ware 301 with a count of 4 is the seeded 101 row.
        assertEquals(301, goods.get(0).wares.id);
        assertEquals(4, goods.get(0).number);
    }

    /** Opens the list from home (starting the plug-in if needed), waits for its rows and returns it. */
    static ListView open(ReceiptTestSupport host, final int expected) {
        // The plug-in is started only once; later calls reuse the running activity.
        if (host.activity == null) {
            host.home();
        }
        host.activity.findViewById(R.id.home_sl_btn).performClick();
        ListView rows = (ListView) host.waitFor(MyFavoriteFragment.class).getView().findViewById(R.id.my_favorite_list);
        // Rows arrive asynchronously, so this waits for the expected count rather than for the
        // first layout.
        waitUntil(() -> count(rows) == expected);
        return rows;
    }

    /** The rows of the list without its header and footer. */
    static int count(ListView rows) {
        // Example: three data rows plus one footer give getCount 4 and a result of 3.
        return rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    private View row(int index) {
        // getChildAt indexes only the children laid out on screen, so the adapter index is shifted
        // by the headers and by the first visible position; a row that has scrolled out of view
        // gives null.
        return rows.getChildAt(index + rows.getHeaderViewsCount() - rows.getFirstVisiblePosition());
    }

    private void assertSummary(String total, boolean allChecked, boolean goEnabled) {
        // Checks the summary bar: the total text, the select-all box and whether go is enabled.
        assertEquals(total, host.text(R.id.sl_priceall));
        assertEquals(allChecked, ((CheckBox) host.view(R.id.sl_chooseall)).isChecked());
        assertEquals(goEnabled, host.view(R.id.sl_go).isEnabled());
    }

    /** Swipes the row left until its back view shows, then taps the back view. */
    private void delete(int index) {
        final View row = row(index);
        // The touches run along the row's vertical centre, starting 10 px inside the list's right
        // edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = rows.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        // Seven events 10 ms apart: down at i = 0, five moves, up at i = 6; each is 40 px further
        // left, 240 px in all.
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x - i * 40, y, 0));
        }
        // Waits until the front view has slid left, which uncovers the back view that the tap then
        // hits to delete the row.
        waitUntil(() -> row.findViewById(R.id.swipelist_frontview).getTranslationX() < 0);
        row.findViewById(R.id.back_container).performClick();
    }

    private Intent lastBroadcast() {
        // Robolectric records every broadcast the application sends; the last one is the newest.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    private void favorite(long activityId, int number, int days) {
        // Writes straight into the server state before the page asks for it; days is an offset
        // from now, negative for the past.
        State.Favorite f = new State.Favorite();
        f.appUserId = "1001";
        f.activityId = activityId;
        f.number = number;
        // The 1000L makes the last product long: for days = -29, -29 x 86,400,000 ms is about -2.5
        // billion, outside the range of int.
        f.createdDate = System.currentTimeMillis() + days * 24 * 3600 * 1000L;
        host.server.state.favorites.add(f);
    }

    /** The user's count of the activity on the server, -1 when it is not in the list. */
    private int number(long activityId) {
        synchronized (host.server.state) {
            // Looks the favorite up through WaresInfoTest's helper while holding the state's lock.
            State.Favorite f = WaresInfoTest.favorite(host, activityId);
            return f == null ? -1 : f.number;
        }
    }
}
