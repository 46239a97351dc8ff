/*
 * Exercises the home page from the host's start through Robolectric against the fake server. It
 * covers the type tab bars, the wares grid with paging and pull-to-refresh, the auto-scrolling
 * banner, and the buttons that lead to other pages or to the host through host.bridge. Tests
 * change host.server.state inside synchronized blocks. Holding that lock also makes the server's
 * answers wait, which startOffline and the type-while-loading test use to order events. Time is
 * advanced with idle on the main looper, so banner intervals and tap confirmations come at fixed
 * points.
 */
package com.jd.plugin.receipt;

import static com.jd.plugin.receipt.ReceiptTestSupport.text;
import static com.jd.plugin.receipt.ReceiptTestSupport.toast;
import static com.jd.plugin.receipt.ReceiptTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import backend.State;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jd.jrapp.pbridge.bean.HPForward;
import com.jd.plugin.receipt.capture.CaptureFragment;
import com.jd.plugin.receipt.entity.GoodsTypeBean;
import com.jd.plugin.receipt.entity.WaresRecords;
import com.jd.plugin.receipt.ui.HomeFragment;
import com.jd.plugin.receipt.ui.MyFavoriteFragment;
import com.jd.plugin.receipt.ui.WaresInfoFragment;
import com.jd.plugin.receipt.ui.search.SearchFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/**
 * Jobs 1.1-1.15 (1.10 is StartTest.backPopsPagesThenHostCloses): the home page and its wares grid, from the
 * host's start.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * ARGB colour of a selected tab's text; tabs are checked through getCurrentTextColor.
     */
    private static final int SELECTED = 0xfff15353; // home_goods_type_press_text

    @Rule
    public ReceiptTestSupport host = new ReceiptTestSupport();

    @Test
    public void browseHome() {
        home();
        assertEquals(host.activity.getString(R.string.home_title), host.title());
        // Home shows both right-hand title buttons, help and search, which later tests tap.
        assertEquals(View.VISIBLE, host.plugin().mTitleRightImg.getVisibility());
        assertEquals(View.VISIBLE, host.plugin().mTitleRightImgSecond.getVisibility());
        assertEquals(View.GONE, host.view(R.id.homepage_ad_default).getVisibility());
        assertEquals("[全部, 食品饮料, 个护美妆, 母婴用品, 家居清洁]", typeNames().toString());
        // The first page holds 10 wares; loading the next page, in later tests, brings the grid to
        // 12.
        assertEquals(10, grid().getCount());
        assertEquals("购物清单 赶紧买买买", buttonText(R.id.home_sl_btn));
        assertEquals("返现中心 2条新消息", buttonText(R.id.home_rc_btn));
        // Marking every message read and then resuming makes home reload its counts, so the button
        // drops the new-message text.
        synchronized (host.server.state) {
            for (State.Message m : host.server.state.messages) {
                m.status = 1;
            }
        }
        host.controller.pause().resume();
        waitUntil(() -> "返现中心 去拍小票吧".equals(buttonText(R.id.home_rc_btn)));
    }

    @Test
    public void failedCallsFallBackToCachedTypesAndErrorViewRetries() {
        home(); // caches the types
        startOffline(); // the host starts the plug-in again
        // Offline, home shows the error view instead of its content, but the type bar is filled
        // from the first run's cache.
        waitUntil(() -> host.view(R.id.error_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, host.view(R.id.content_area).getVisibility());
        assertEquals(5, typeNames().size()); // from the cache

        host.retryOffline(host.view(R.id.error_view_reload_btn));
        host.view(R.id.error_view_reload_btn).performClick();
        waitUntil(() -> grid().getCount() == 10);
        assertEquals(View.GONE, host.view(R.id.error_view).getVisibility());

        // The grid keeps its 10 wares after the failed pull.
        host.server.stop(); // with wares shown, a failure only toasts
        pullDown();
        waitUntil(() -> host.activity.getString(R.string.network_error).equals(toast()));
        assertEquals(10, grid().getCount());
        assertEquals(View.GONE, host.view(R.id.error_view).getVisibility());
    }

    @Test
    public void typeBarShowsWhenAPullLoadsTheTypesAfterAFailedFirstLoad() {
        startOffline(); // no cached types
        // Without cached types the bar stays hidden next to the empty area.
        waitUntil(() -> host.view(R.id.empty_area).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, host.view(R.id.goods_type).getVisibility());
        ReceiptTestSupport.online(true);
        pullDown();
        // A successful pull loads wares and types together and shows the bar.
        waitUntil(() -> grid().getCount() == 10);
        assertEquals(View.VISIBLE, host.view(R.id.goods_type).getVisibility());
        assertEquals(5, typeNames().size());
    }

    @Test
    public void emptyServerShowsDefaultBannerAndEmptyStateWithCameraOnlyForAType() {
        // With no activities and no ads, home falls back to the default banner and the empty area.
        synchronized (host.server.state) {
            host.server.state.activities.clear();
            host.server.state.ad.pool.clear();
        }
        host.home();
        waitUntil(() -> host.view(R.id.empty_area).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, host.view(R.id.homepage_ad_default).getVisibility());
        assertEquals(View.GONE, host.view(R.id.viewpager_layout).getVisibility());
        assertEquals(View.GONE, grid().getVisibility());
        assertEquals(View.GONE, host.view(R.id.open_camera).getVisibility());
        // Picking tab 1, a single type, shows the camera button in the empty area; under the all
        // tab it stays hidden.
        tabs(R.id.goods_type).performItemClick(null, 1, 1);
        waitUntil(() -> host.view(R.id.open_camera).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, host.view(R.id.empty_area).getVisibility());
    }

    @Test
    public void bannerScrollsByItselfAndDotsFollow() throws Exception {
        home();
        ViewPager pager = (ViewPager) host.view(R.id.pager);
        int first = pager.getCurrentItem();
        assertEquals(0, selectedDot());
        host.controller.pause().resume(); // the interval (4 s) starts again
        // At 3.9 s after the restart the page has not moved; 0.2 s later, at 4.1 s, it has
        // advanced by one and dot 1 is lit.
        idle(3900);
        assertEquals(first, pager.getCurrentItem());
        idle(200);
        assertEquals(first + 1, pager.getCurrentItem());
        assertEquals(1, selectedDot());
        // Each 4.7 s step passes one more interval, making three advances in all; the dot is back
        // at 0, so the dots wrap after three.
        idle(4700);
        idle(4700);
        assertEquals(first + 3, pager.getCurrentItem());
        assertEquals(0, selectedDot());
    }

    @Test
    public void reversedPlayingOrderStartsAtTheFirstAdAlsoAfterComingBack() throws Exception {
        // playingOrder 0 makes the banner step backwards.
        host.server.state.ad.playingOrder = 0;
        home();
        // The tap forwards the banner's link to the host with type 2; the first ad must be in view
        // at start and again after returning from details.
        assertEquals(host.server.url() + "ad/1", tapBanner()); // the host opens the banner's link
        assertEquals(2, host.bridge.forwards.get(0).type);
        openDetails(0);
        host.activity.onBackPressed();
        host.waitFor(HomeFragment.class);
        assertEquals(host.server.url() + "ad/1", tapBanner());
        ViewPager pager = (ViewPager) host.view(R.id.pager);
        int first = pager.getCurrentItem();
        // With the first ad in view the lit dot is 2, and one interval moves both the item and the
        // dot down by one.
        assertEquals(2, selectedDot());
        host.controller.pause().resume();
        idle(4100);
        assertEquals(first - 1, pager.getCurrentItem());
        assertEquals(1, selectedDot());
    }

    @Test
    public void tabFiltersByTypeAndBothBarsShowIt() {
        home();
        AdapterView<?> tabs = tabs(R.id.goods_type);
        View tab = tabs.getChildAt(2);
        // A real tap (down, move and up at one point) in the middle of the third tab, rather than
        // performItemClick.
        touch(tabs, tab.getLeft() + tab.getWidth() / 2, tab.getHeight() / 2, tab.getHeight() / 2);
        idle(350); // the tap is confirmed once no second one follows
        waitUntil(() -> typeTitles(2).equals(new TreeSet<String>(gridTitles())));
        assertEquals(SELECTED, ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
        // Scrolling one pixel past the bar's top shows the pinned copy, which must mark the same
        // tab.
        scroll(host.view(R.id.goods_type).getTop() + 1);
        AdapterView<?> pinned = tabs(R.id.goods_type_top);
        // The pinned bar fills in after it appears, so this waits for its five tabs.
        waitUntil(() -> pinned.getChildCount() == 5);
        assertEquals(SELECTED, ((TextView) pinned.getChildAt(2)).getCurrentTextColor());
        assertTrue(SELECTED != ((TextView) pinned.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void typePickedWhileTheNextPageLoadsShowsThatTypeOnly() {
        home();
        synchronized (host.server.state) { // the next page's answer waits
            // While the lock is held the next page's answer cannot arrive, so the tab pick happens
            // while that page is still loading.
            ReceiptTestSupport.pull(refresh(), false);
            tabs(R.id.goods_type).performItemClick(null, 2, 2);
        }
        // The late next-page answer must not mix other types into the grid.
        waitUntil(() -> typeTitles(2).equals(new TreeSet<String>(gridTitles())));
        assertEquals(typeTitles(2).size(), grid().getCount());
    }

    @Test
    public void dropDownGridFiltersByTypeAndOutsideTapOnlyCloses() {
        synchronized (host.server.state) {
            // Eight more types, 13 tabs with the seeded five, overflow the bar; the first activity
            // is moved to type 12.
            for (int i = 5; i <= 12; i++) {
                State.GoodsType type = new State.GoodsType();
                type.id = String.valueOf(i);
                type.parentId = "0";
                type.typeName = "类型" + i;
                type.typeOrder = type.id;
                host.server.state.goodsTypes.add(type);
            }
            host.server.state.activities.get(0).wares.typeId = 12;
        }
        home();
        host.view(R.id.goods_type).findViewById(R.id.more_ll).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Picking item 12 in the drop-down grid closes it and filters the grid to type 12.
        assertTrue(popup.isShowing());
        ((GridView) popup.getContentView().findViewById(R.id.gv)).performItemClick(null, 12, 12);
        assertFalse(popup.isShowing());
        waitUntil(() -> typeTitles(12).equals(new TreeSet<String>(gridTitles())));
        // the bar scrolled to the picked type, which is the last one
        AdapterView<?> tabs = tabs(R.id.goods_type);
        // The bar scrolls to the picked tab in a layout pass, so positions are read only after
        // layout settles.
        waitUntil(() -> !tabs.isLayoutRequested());
        TextView last = (TextView) tabs.getChildAt(tabs.getChildCount() - 1);
        assertEquals("类型12", text(last));
        assertEquals(SELECTED, last.getCurrentTextColor());
        // The picked tab sits flush with the bar's right edge, and the all tab has scrolled out.
        assertEquals(tabs.getWidth(), last.getRight());
        assertFalse("全部".equals(text(tabs.getChildAt(0))));

        host.view(R.id.goods_type).findViewById(R.id.more_ll).performClick();
        assertTrue(popup.isShowing());
        // Closing without a pick starts no refresh and keeps the filter on type 12.
        popup.dismiss(); // a tap outside
        idle(100);
        assertFalse(refresh().isRefreshing());
        assertEquals(typeTitles(12), new TreeSet<String>(gridTitles()));
    }

    @Test
    public void pullDownRefreshesAndTheEndLoadsTheNextPageUntilAShortOne() {
        home();
        synchronized (host.server.state) {
            // The changed title shows only after a pull reloads page 1.
            host.server.state.activities.get(0).rule.title = "新标题";
        }
        pullDown();
        waitUntil(() -> gridTitles().contains("新标题"));
        assertTrue(text(refresh().getHeaderLayout().findViewById(R.id.pull_to_refresh_sub_text)).startsWith("上次刷新："));
        // Reaching the end loads page 2, taking the grid from 10 to 12; that page is short, so
        // reaching the end again starts no further load.
        scrollToEnd();
        waitUntil(() -> grid().getCount() == 12 && !refresh().isRefreshing());
        scroll(0);
        scrollToEnd();
        assertFalse(refresh().isRefreshing());
    }

    @Test
    public void pinnedTypeBarAndGoToTop() {
        home();
        int barTop = host.view(R.id.goods_type).getTop();
        // One pixel past the type bar pins it; the go-to-top button waits for a second page.
        scroll(barTop + 1);
        assertEquals(View.VISIBLE, host.view(R.id.goods_type_top).getVisibility());
        assertEquals(View.GONE, host.view(R.id.goto_top_iv).getVisibility()); // only page 1 so far
        scroll(barTop - 1);
        assertEquals(View.GONE, host.view(R.id.goods_type_top).getVisibility());
        scrollToEnd();
        waitUntil(() -> grid().getCount() == 12 && !refresh().isRefreshing());
        scroll(barTop + 1);
        assertEquals(View.VISIBLE, host.view(R.id.goto_top_iv).getVisibility());
        // Go-to-top scrolls back to 0 and hides both the pinned bar and itself.
        host.view(R.id.goto_top_iv).performClick();
        waitUntil(() -> scrollView().getScrollY() == 0);
        assertEquals(View.GONE, host.view(R.id.goods_type_top).getVisibility());
        assertEquals(View.GONE, host.view(R.id.goto_top_iv).getVisibility());
    }

    @Test
    public void wareOpensItsDetails() {
        home();
        // The details page must show the same title as the tapped ware.
        String title = gridTitles().get(3);
        openDetails(3);
        assertEquals(title, host.text(R.id.wares_name));
    }

    @Test
    public void shoppingListButtonOpensTheList() {
        home();
        host.view(R.id.home_sl_btn).performClick();
        host.waitFor(MyFavoriteFragment.class);
    }

    @Test
    public void helpOpensTheHostsHelpPage() {
        home();
        host.plugin().mTitleRightImg.performClick();
        // Help is passed to the host as a type 2 forward to the server's help page.
        HPForward forward = host.bridge.forwards.get(0);
        assertEquals(2, forward.type);
        assertEquals(host.server.url() + "help", forward.target);
    }

    @Test
    public void searchOpensTheSearchPage() {
        home();
        host.plugin().mTitleRightImgSecond.performClick();
        host.waitFor(SearchFragment.class);
    }

    @Test
    public void cameraOpensOnlyWhileUploadsAreLeft() {
        home();
        State.User user = host.server.state.users.get(0);
        synchronized (host.server.state) {
            user.uploadsPerDay = 0;
        }
        // With uploadsPerDay at 0, the camera tap only toasts and home stays on top, yet the page
        // still loads more.
        host.view(R.id.open_camera).performClick();
        waitUntil(() -> "今日上传次数已用完，明天再来吧".equals(toast()));
        assertTrue(host.top() instanceof HomeFragment);
        scrollToEnd(); // the page still loads more
        waitUntil(() -> grid().getCount() == 12);
        synchronized (host.server.state) {
            user.uploadsPerDay = 3;
        }
        host.view(R.id.open_camera).performClick(); // taps are taken again
        host.waitFor(CaptureFragment.class);
    }

    @Test
    public void gridFollowsTheShoppingList() {
        home();
        int pos = indexOfRule(202); // not in the shopping list yet
        assertEquals(0, record(pos).isCollect);
        openDetails(pos);
        // Adding from details shows a count of 1 there; back on home, the same grid record has
        // isCollect 1.
        host.view(R.id.add_list).performClick();
        waitUntil(() -> "1".equals(host.text(R.id.goods_num)));
        host.activity.onBackPressed();
        host.waitFor(HomeFragment.class);
        assertEquals(1, record(pos).isCollect);

        host.view(R.id.home_sl_btn).performClick();
        host.waitFor(MyFavoriteFragment.class);
        ListView rows = (ListView) host.view(R.id.my_favorite_list);
        // Waits until child 1 is a row with its back view, the tap target that deletes it.
        waitUntil(() -> rows.getChildCount() > 1 && rows.getChildAt(1).findViewById(R.id.back_container) != null);
        // The adapter count before the delete, so the wait can see it drop by one.
        int count = rows.getAdapter().getCount();
        rows.getChildAt(1).findViewById(R.id.back_container).performClick(); // newest first: 202
        waitUntil(() -> rows.getAdapter().getCount() == count - 1);
        host.activity.onBackPressed();
        host.waitFor(HomeFragment.class);
        // Removing the ware from the list resets the grid record's isCollect to 0.
        assertEquals(0, record(pos).isCollect);
    }

    private void home() {
        host.home();
        // Ready means the grid has wares and the banner is visible.
        waitUntil(() -> grid().getCount() > 0 && host.view(R.id.viewpager_layout).getVisibility() == View.VISIBLE);
    }

    /** Starts the plug-in with the network off from its login's answer on, so that home's own calls fail. */
    private void startOffline() {
        synchronized (host.server.state) { // the login waits for the lock
            host.start();
            ReceiptTestSupport.online(false);
        }
        // Waits only after the lock is released, when the login can complete.
        host.waitFor(HomeFragment.class);
    }

    /** Opens the details of the ware at pos and waits for their delayed load. */
    private void openDetails(int pos) {
        grid().performItemClick(null, pos, pos);
        host.waitFor(WaresInfoFragment.class);
        // 450 ms lets the delayed load start; then the most recently shown dialog must close.
        idle(450);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the banner page in view and returns the link the host was asked to open. */
    private String tapBanner() {
        ViewPager pager = (ViewPager) host.view(R.id.pager);
        // The page in view is the child whose left edge equals the pager's scroll offset; this
        // retries until layout has placed one, then taps it.
        waitUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    pager.getChildAt(i).performClick();
                    return true;
                }
            }
            return false;
        });
        // The newest forward sent to the host carries the link.
        return host.bridge.forwards.get(host.bridge.forwards.size() - 1).target;
    }

    /** A finger goes down at the first y, moves through the others and lifts at the last. */
    private static void touch(View view, float x, float... ys) {
        long t = SystemClock.uptimeMillis();
        // Events are 10 ms apart at one x: down at ys[0], up at the last y, moves in between; a
        // single y gives only a down.
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, x, ys[i], 0));
        }
    }

    /** Pulls the page down from its top past the header and lets go. */
    private void pullDown() {
        scroll(0);
        // Down at 10, moves through 50, 100 and 600, up at 600: a 590 px pull.
        touch(refresh(), 100, 10, 50, 100, 600, 600);
    }

    private GridView grid() {
        return (GridView) host.view(R.id.wares_gridview);
    }

    private AdapterView<?> tabs(int barId) {
        return (AdapterView<?>) host.view(barId).findViewById(R.id.hor_vl);
    }

    private PullToRefreshScrollView refresh() {
        return (PullToRefreshScrollView) host.view(R.id.pull_refresh_scrollview);
    }

    private ScrollView scrollView() {
        return refresh().getRefreshableView();
    }

    private void scroll(int y) {
        // Waits for pending layout so that content height and scroll range are current before
        // scrolling.
        waitUntil(() -> !scrollView().isLayoutRequested());
        scrollView().scrollTo(0, y);
    }

    private void scrollToEnd() {
        // The largest scroll offset is the content height minus the viewport height.
        scroll(scrollView().getChildAt(0).getHeight() - scrollView().getHeight());
    }

    private WaresRecords record(int pos) {
        // The grid's adapter items are WaresRecords, one per position.
        return (WaresRecords) grid().getAdapter().getItem(pos);
    }

    private int indexOfRule(long ruleId) {
        for (int i = 0; i < grid().getCount(); i++) {
            if (record(i).rule.id == ruleId) {
                return i;
            }
        }
        // Fails the test when the rule is not among the loaded wares.
        throw new AssertionError("rule " + ruleId + " not on home");
    }

    private List<String> gridTitles() {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < grid().getCount(); i++) {
            titles.add(record(i).rule.title);
        }
        return titles;
    }

    /** Titles of the server's wares of that type. */
    private TreeSet<String> typeTitles(int type) {
        // A sorted set, compared with a TreeSet of grid titles, so order and duplicates do not
        // matter.
        TreeSet<String> titles = new TreeSet<String>();
        synchronized (host.server.state) {
            for (State.Activity a : host.server.state.activities) {
                if (a.wares.typeId == type) {
                    titles.add(a.rule.title);
                }
            }
        }
        return titles;
    }

    private List<String> typeNames() {
        AdapterView<?> tabs = tabs(R.id.goods_type);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            names.add(((GoodsTypeBean) tabs.getAdapter().getItem(i)).typeName);
        }
        return names;
    }

    private String buttonText(int id) {
        // Each home button has a title view and a description view, joined here by one space.
        return text(host.view(id).findViewById(R.id.title)) + " " + text(host.view(id).findViewById(R.id.desc));
    }

    /** The lit dot under the banner. */
    private int selectedDot() throws Exception {
        // Reads the private selectedIndex field of the dot view by reflection.
        Field field = host.view(R.id.view_point).getClass().getDeclaredField("selectedIndex");
        field.setAccessible(true);
        return field.getInt(host.view(R.id.view_point));
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs the tasks that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }
}
