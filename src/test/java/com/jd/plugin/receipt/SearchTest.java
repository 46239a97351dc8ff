/*
 * Robolectric tests for the search flow started from the home page's second title-bar icon: the
 * keyword bar and keyboard, the recent-keyword list, and the results grid with paging, refresh,
 * errors and details. Recent keywords are stored as a JSON array string under "sp_history_key" in
 * the default shared preferences. Tests write that string before the search page opens and compare
 * it after a search. openSearch starts the plug-in only once per test, so a test can go back to
 * home and open search again while keeping its state.
 */
package com.jd.plugin.receipt;

import static com.jd.plugin.receipt.ReceiptTestSupport.pull;
import static com.jd.plugin.receipt.ReceiptTestSupport.text;
import static com.jd.plugin.receipt.ReceiptTestSupport.toast;
import static com.jd.plugin.receipt.ReceiptTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.jd.plugin.receipt.entity.WaresRecords;
import com.jd.plugin.receipt.ui.HomeFragment;
import com.jd.plugin.receipt.ui.WaresInfoFragment;
import com.jd.plugin.receipt.ui.search.SearchFragment;
import com.jd.plugin.receipt.ui.search.SearchResultFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 9.1-9.6: search from home's search icon, the recent keywords and the results grid.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public ReceiptTestSupport host = new ReceiptTestSupport();

    @Test
    public void opensOwnBarWithKeyboardAndRecentKeywords() {
        openSearch();
        assertEquals(View.GONE, host.view(R.id.ll_history).getVisibility()); // no history yet
        host.activity.onBackPressed();
        // The history is written while home is on top, so the search page reads it when it opens
        // next.
        history("[\"牛奶\",\"薯片\",\"可乐\"]");
        openSearch();
        // The search page hides the host's title bar and shows its own bar instead.
        assertEquals(View.GONE, host.plugin().mTitleBar.getVisibility());
        assertTrue(keyboardShown());
        assertEquals(View.VISIBLE, host.view(R.id.ll_history).getVisibility());
        ListView list = (ListView) host.view(R.id.lv_history);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("牛奶", list.getAdapter().getItem(0));
    }

    @Test
    public void searchShowsResultsAndEmptyKeywordToasts() {
        openSearch();
        // A keyword of spaces only counts as empty: it toasts, and the search page stays on top.
        search("  ");
        assertEquals("请您输入想返现的商品", toast());
        assertTrue(host.top() instanceof SearchFragment);
        search("可口");
        GridView grid = results();
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(101L, ((WaresRecords) grid.getAdapter().getItem(0)).id);
        assertEquals("可口", text(keyword()));
        // On the results page the keyword is shown read-only.
        assertFalse(keyword().isEnabled());
        host.view(R.id.tv_cancel).performClick(); // the search page was swapped for the results
        host.waitFor(HomeFragment.class);
    }

    @Test
    public void historyKeepsFiveNewestWithoutDuplicates() {
        history("[\"a\",\"b\",\"c\",\"d\",\"e\"]");
        openSearch();
        search("f");
        results();
        // The new keyword goes first and the oldest, "e", drops off to keep five.
        assertEquals("[\"f\",\"a\",\"b\",\"c\",\"d\"]", history());
        host.activity.onBackPressed();
        openSearch();
        search("c");
        results();
        // A keyword already in the list moves to the front and the rest keep their order, so "c"
        // leaves the middle and no duplicate is added.
        assertEquals("[\"c\",\"f\",\"a\",\"b\",\"d\"]", history());
    }

    @Test
    public void recentKeywordRunsAgainAtTopAndHistoryClears() {
        history("[\"牛奶\",\"薯片\",\"可乐\"]");
        openSearch();
        ListView list = (ListView) host.view(R.id.lv_history);
        // Position 2 is "可乐"; running it moves it to the front ahead of the other two.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        results();
        assertEquals("可乐", text(keyword()));
        assertEquals("[\"可乐\",\"牛奶\",\"薯片\"]", history());
        host.activity.onBackPressed();
        openSearch();
        host.view(R.id.tv_clear_history).performClick();
        assertEquals(View.GONE, host.view(R.id.ll_history).getVisibility());
        host.view(R.id.tv_cancel).performClick();
        host.waitFor(HomeFragment.class);
        // A cleared history is stored as an empty JSON array rather than removed.
        assertEquals("[]", history());
    }

    @Test
    public void clearTextThenCancelGoesBack() {
        openSearch();
        keyword().setText("牛奶");
        // The clear icon appears only while the field has text.
        assertEquals(View.VISIBLE, host.view(R.id.iv_delete).getVisibility());
        host.view(R.id.iv_delete).performClick();
        assertEquals("", text(keyword()));
        assertEquals(View.GONE, host.view(R.id.iv_delete).getVisibility());
        host.view(R.id.tv_cancel).performClick();
        host.waitFor(HomeFragment.class);
        assertFalse(keyboardShown());
        assertEquals(View.VISIBLE, host.plugin().mTitleBar.getVisibility());
    }

    @Test
    public void emptyResultShowsEmptyViewAndBarReturnsToSearchPrefilled() {
        openSearch();
        search("没有这个");
        results();
        assertEquals(View.VISIBLE, host.view(R.id.empty_area).getVisibility());
        // Tapping the results page's bar goes back to the search page with the keyword filled in
        // and editable again.
        host.view(R.id.rl_rootview).performClick();
        host.waitFor(SearchFragment.class);
        assertEquals("没有这个", text(keyword()));
        assertTrue(keyword().isEnabled());
    }

    @Test
    public void failureShowsErrorViewAndRetryLoads() {
        openSearch();
        Runnable session = host.refuseSession(); // session refused: 1002
        search("返");
        waitUntil(() -> host.view(R.id.error_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid().getVisibility());
        // While offline, retry only toasts and the session is still refused; only after
        // session.run() does the next retry load the first page of 10.
        host.retryOffline(host.view(R.id.error_view_reload_btn));
        session.run();
        host.view(R.id.error_view_reload_btn).performClick();
        waitUntil(() -> grid().getAdapter().getCount() == 10);
        assertEquals(View.GONE, host.view(R.id.error_view).getVisibility());
    }

    @Test
    public void resultOpensDetailsRefreshesAndLoadsMore() {
        openSearch();
        search("返");
        final GridView grid = results();
        assertEquals(10, grid.getAdapter().getCount());
        grid.setSelection(9); // scrolled to the end: the next page loads by itself
        // The backend has 12 matches for "返", so the second page adds 2.
        waitUntil(() -> grid.getAdapter().getCount() == 12);
        grid.setSelection(0);
        // The pull goes to the pull-to-refresh wrapper, wares_gridview, while grid() reads the
        // inner gridview.
        pull(host.view(R.id.wares_gridview), true); // page 1 replaces the rows
        waitUntil(() -> grid.getAdapter().getCount() == 10);
        host.server.stop(); // a failure with rows shown keeps them and toasts
        pull(host.view(R.id.wares_gridview), true);
        waitUntil(() -> host.activity.getString(R.string.network_error).equals(toast()));
        assertEquals(10, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
        WaresRecords third = (WaresRecords) grid.getAdapter().getItem(2);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        WaresInfoFragment info = host.waitFor(WaresInfoFragment.class);
        // The details page is opened with the tapped item's id as its "rwId" argument.
        assertEquals(third.id, info.getArguments().getLong("rwId"));
    }

    /** Home, then its search icon. */
    private void openSearch() {
        // Start only once, because some tests open search a second time after going back.
        if (host.activity == null) {
            host.home();
        }
        host.waitFor(HomeFragment.class);
        host.plugin().mTitleRightImgSecond.performClick();
        host.waitFor(SearchFragment.class);
        // The keyboard appears after the page does, so the test waits for it.
        waitUntil(this::keyboardShown);
    }

    /** Types the keyword and presses the keyboard's search key. */
    private void search(String keyword) {
        keyword().setText(keyword);
        // Sends the search action as the keyboard's search key would.
        keyword().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Waits for the results page's first answer, and returns its grid. */
    private GridView results() {
        host.waitFor(SearchResultFragment.class);
        // The first answer either fills the grid or, for no matches, shows the empty view, so
        // either condition ends the wait.
        waitUntil(() -> grid().getAdapter().getCount() > 0
                || host.view(R.id.empty_area).getVisibility() == View.VISIBLE);
        return grid();
    }

    private GridView grid() {
        return (GridView) host.view(R.id.gridview);
    }

    private EditText keyword() {
        return (EditText) host.view(R.id.et_keyword);
    }

    private boolean keyboardShown() {
        InputMethodManager imm = (InputMethodManager) host.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return shadowOf(imm).isSoftInputVisible();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void history(String json) {
        // commit() writes synchronously, so the page reads the new history as soon as it opens.
        prefs().edit().putString("sp_history_key", json).commit();
    }

    private static String history() {
        return prefs().getString("sp_history_key", null);
    }
}
