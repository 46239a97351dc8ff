/*
 * Drives the goods-choice page reached after a shot and its upload, and reads its state from the
 * grid adapter's records and from the total and submit views. Every test but the failed-load one
 * starts with open, which waits for a given number of records. The tests then tap cells built by
 * cell, pick type tabs by index and pull the grid, and use waitUntil wherever a server reply must
 * arrive first. Changes to the server's state are made inside synchronized(host.server.state), and
 * the submit tests read the resulting tickets from that same state.
 */
package com.jd.plugin.receipt;

import static com.jd.plugin.receipt.CaptureTest.assertSubmitted;
import static com.jd.plugin.receipt.CaptureTest.click;
import static com.jd.plugin.receipt.ReceiptTestSupport.pull;
import static com.jd.plugin.receipt.ReceiptTestSupport.text;
import static com.jd.plugin.receipt.ReceiptTestSupport.toast;
import static com.jd.plugin.receipt.ReceiptTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import backend.State;

import com.google.gson.Gson;
import com.jd.plugin.receipt.entity.WaresRecords;
import com.jd.plugin.receipt.ui.adapter.WaresGridAdapter;
import com.jd.plugin.receipt.ui.widget.MyPullToRefreshGridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs 5.1-5.7 (choose the goods for uploaded photos) and 6.1 after them, from the host's start through a shot
 * receipt and its upload (native graphics, as in CaptureTest, for the receipt check's pixels).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectWaresTest {
    /** The claimable goods (107 sold out, 109 not started, 110 over), by wares id. */
    private static final List<Long> ALL = Arrays.asList(301L, 302L, 303L, 304L, 305L, 306L, 308L, 311L, 312L);

    /**
     * JUnit builds a new test instance for each test, so each test gets its own host support.
     */
    @Rule
    public ReceiptTestSupport host = new ReceiptTestSupport();

    /**
     * The goods page under test, set by open or directly in the failed-load test; every helper
     * below reads its views from it, so it must be set before any helper runs.
     */
    private Fragment page;

    @Test
    public void listsClaimableGoodsWithTypesAndNothingChosen() {
        open(9);
        // List equality checks the order of the goods as well as which goods are listed.
        assertEquals(ALL, ids());
        assertEquals(10, grid().getAdapter().getCount()); // an odd count gets a blank cell
        assertEquals(View.GONE, host.plugin().mTitleBar.getVisibility());
        assertEquals("选择商品", text(page.getView().findViewById(R.id.txt_main_title)));
        assertEquals(5, types().getAdapter().getCount()); // 全部 and the four types
        // With nothing chosen, the total is zero and submit is disabled.
        assertTotal("0.00", false);
    }

    @Test
    public void typeFilterReloadsAndKeepsChoices() {
        open(9);
        // This choice is made under the all tab and must survive the type reload below.
        check(0); // 301
        type(2);
        // Waiting on the exact list of two proves the reload replaced the nine records.
        waitUntil(() -> ids().equals(Arrays.asList(305L, 306L)));
        check(0); // 305
        type(0);
        waitUntil(() -> ids().size() == 9);
        // Positions 0 and 4 of ALL are 301 and 305, the two goods chosen under different tabs.
        assertTrue(records().get(0).isChoose);
        assertTrue(records().get(4).isChoose);
        assertTotal("9.50", true); // 1.5 + 8
    }

    @Test
    public void chosenCountsMoveTheTotal() {
        open(9);
        check(0); // 301: 2 a set, 1.5 a set
        assertTotal("1.50", true);
        // Plus adds a whole set, so 2 items become 4, which is two sets, and the total doubles
        // from 1.50 to 3.00.
        cell(0).findViewById(R.id.plus).performClick();
        assertEquals(4, records().get(0).number);
        assertTotal("3.00", true);
        // Minus takes the set back off: 4 items become 2 and 3.00 becomes 1.50.
        cell(0).findViewById(R.id.minus).performClick();
        assertTotal("1.50", true);
        // A second tap on the check clears the choice, which returns the total to zero and
        // disables submit.
        check(0);
        assertTotal("0.00", false);
    }

    @Test
    public void refreshAndLoadMorePageTheList() {
        synchronized (host.server.state) { // three more open activities: 12, over a page of 10
            for (int i = 1; i <= 3; i++) {
                // The Gson round trip makes a deep copy, so shifting the copy's ids leaves the
                // first activity's nested wares and rule unchanged; with i from 1 to 3, the
                // offsets 101 to 103 keep the three copies apart from each other.
                State.Activity a = new Gson().fromJson(new Gson().toJson(host.server.state.activities.get(0)),
                        State.Activity.class);
                a.id += 100 + i;
                a.wares.id += 100 + i;
                a.rule.id += 100 + i;
                host.server.state.activities.add(a);
            }
        }
        // Ten is the first page of the twelve goods.
        open(10);
        // The false pull loads more: the second page brings the other two, so 10 + 2 = 12.
        pull(page.getView().findViewById(R.id.wares_gridview), false);
        waitUntil(() -> ids().size() == 12);
        // The true pull refreshes, which goes back to the first page alone.
        pull(page.getView().findViewById(R.id.wares_gridview), true);
        waitUntil(() -> ids().size() == 10);
        synchronized (host.server.state) { // a type picked while the next page loads replaces it
            // The server answers every call while holding this same lock, so the load-more reply
            // cannot come back before the type tab has been picked.
            pull(page.getView().findViewById(R.id.wares_gridview), false);
            type(2);
        }
        // Only type 2's two goods may remain; a late page of the all list would add other ids.
        waitUntil(() -> ids().equals(Arrays.asList(305L, 306L)));
    }

    @Test
    public void submitCreatesPendingTicketAndShowsResult() {
        open(9);
        check(0);
        cell(0).findViewById(R.id.plus).performClick(); // 301 x4: 2 sets
        check(4); // 305 x1
        // 3.00 for 301's two sets plus 8.00 for 305's one set.
        assertTotal("11.00", true);
        click(page, R.id.submit);

        // The returned ticket is read below for its photo and its lines.
        State.Ticket ticket = assertSubmitted(host, 11.0);
        synchronized (host.server.state) {
            // The ticket's photoPath must name a photo that the server holds.
            assertTrue(host.server.state.photos.containsKey(ticket.photoPath));
            // The lines keep the order 301 then 305, and they carry item counts, not sets.
            assertEquals("301:4", ticket.twList.get(0).waresId + ":" + ticket.twList.get(0).number);
            assertEquals("305:1", ticket.twList.get(1).waresId + ":" + ticket.twList.get(1).number);
        }
    }

    @Test
    public void refusedSubmitToastsAndStays() {
        open(9);
        synchronized (host.server.state) {
            // The limit is set after open, so the shot's earlier upload is unaffected and only the
            // submit meets it.
            host.server.state.users.get(0).uploadsPerDay = 0;
        }
        // The ticket count before the submit shows that the refusal created no ticket.
        int tickets = host.server.state.tickets.size();
        check(0);
        click(page, R.id.submit);
        waitUntil(() -> toast() != null);
        assertEquals("今日上传次数已用完，明天再来吧", toast());
        assertEquals(page, host.top());
        assertEquals(tickets, host.server.state.tickets.size());
    }

    @Test
    public void failedLoadShowsRetryWhichNeedsNetwork() {
        page = CaptureTest.goods(host); // before its delayed load
        // The returned Runnable is run later to let the session through again.
        Runnable session = host.refuseSession();
        View error = page.getView().findViewById(R.id.error_view);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);

        // Retrying with no network leaves the error view showing.
        host.retryOffline(page.getView().findViewById(R.id.error_view_reload_btn));
        assertEquals(View.VISIBLE, error.getVisibility());

        session.run();
        click(page, R.id.error_view_reload_btn);
        // A successful reload fills in the nine goods and hides the error view.
        waitUntil(() -> ids().size() == 9);
        assertEquals(View.GONE, error.getVisibility());
    }

    // ---- helpers

    /** Reaches the goods page through a shot and its upload, and waits for its list. */
    private void open(int count) {
        page = CaptureTest.goods(host);
        // Waiting for the expected count ensures the adapter holds the server's reply before any
        // tap.
        waitUntil(() -> records().size() == count);
    }

    private GridView grid() {
        // The pull-to-refresh widget wraps the GridView that owns the adapter.
        return ((MyPullToRefreshGridView) page.getView().findViewById(R.id.wares_gridview)).getRefreshableView();
    }

    private List<WaresRecords> records() {
        // This is the adapter's own list, read afresh on every call, so choices and counts set by
        // taps show up here.
        return ((WaresGridAdapter) grid().getAdapter()).getWaresList();
    }

    private List<Long> ids() {
        // These are wares ids, not record ids, in grid order.
        List<Long> ids = new ArrayList<Long>();
        for (WaresRecords r : records()) {
            ids.add(r.wares.id);
        }
        return ids;
    }

    /** A cell as the grid builds it for that position. */
    private View cell(int position) {
        // No recycled view is passed, so a new cell is built each time; the tests tap its buttons
        // and read the effect through records() and assertTotal.
        return grid().getAdapter().getView(position, null, grid());
    }

    /** Taps the check mark of the cell. */
    private void check(int position) {
        cell(position).findViewById(R.id.xuanzhe_icon_iv).performClick();
    }

    private AdapterView<?> types() {
        return (AdapterView<?>) page.getView().findViewById(R.id.hor_vl);
    }

    /** Taps the type tab at that index (0 全部). */
    private void type(int index) {
        // The clicked view is null; the position and the id are both the tab index.
        types().performItemClick(null, index, index);
    }

    private void assertTotal(String total, boolean canSubmit) {
        // The total is compared as text with two decimals, for example 1.50.
        assertEquals(total, text(page.getView().findViewById(R.id.sl_priceall)));
        assertEquals(canSubmit, page.getView().findViewById(R.id.submit).isEnabled());
    }
}
