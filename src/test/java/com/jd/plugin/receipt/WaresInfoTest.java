/*
 * Works on the ware details page opened from the home grid, mostly for seed activity 101: 4 items
 * on the list, in sets of 2 at 1.5. Tests change the server's state under its lock and then open
 * the page, so the details show the new values even where home still shows the old ones. open taps
 * the matching home cell. details also waits until the page is sized, which happens only after the
 * server's answer. activity and favorite return the server's live rows.
 */
package com.jd.plugin.receipt;

import static com.jd.plugin.receipt.ReceiptTestSupport.online;
import static com.jd.plugin.receipt.ReceiptTestSupport.drawable;
import static com.jd.plugin.receipt.ReceiptTestSupport.text;
import static com.jd.plugin.receipt.ReceiptTestSupport.toast;
import static com.jd.plugin.receipt.ReceiptTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import backend.State;

import com.jd.plugin.receipt.entity.WaresRecords;
import com.jd.plugin.receipt.ui.HomeFragment;
import com.jd.plugin.receipt.ui.MyFavoriteFragment;
import com.jd.plugin.receipt.ui.WaresInfoFragment;
import com.jd.plugin.receipt.ui.widget.ConfirmDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Jobs 2.1-2.3: a ware's details (seed 101: sets of 2 at 1.5, at most 5 sets, 4 in the list), adding it to the
 * shopping list, going to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class WaresInfoTest {

    @Rule
    public ReceiptTestSupport host = new ReceiptTestSupport();

    @Test
    public void showsDetailsLoadedFromServer() {
        home();
        synchronized (host.server.state) {
            activity(host, 101).rule.remainingNumber = 150; // newer than what home shows
        }
        // The details page reads the activity again, so 150 shows only if the page asked the
        // server rather than reusing home's record.
        details(101);
        waitUntil(() -> "150次".equals(host.text(R.id.shengyu_times)));
        assertEquals("活动详情", host.title());
        assertEquals("可口可乐 买2瓶返1.5元", host.text(R.id.wares_name));
        assertEquals("1.50", host.text(R.id.tv_amount));
        // At least one set of 2 and at most 5 sets, so 2 × 5 = 10 per person.
        assertEquals("2件", host.text(R.id.at_least_num));
        assertEquals("10件/每人", host.text(R.id.at_most_num));
        assertEquals(activity(host, 101).rule.ruleDesc, host.text(R.id.rule_des));
        // An open activity shows no tag over its picture.
        assertEquals(View.GONE, host.view(R.id.wares_pic_tag).getVisibility());
        waitUntil(() -> ((ImageView) host.view(R.id.wares_pic)).getDrawable() instanceof BitmapDrawable);
        assertEquals("4", host.text(R.id.goods_num));
        // The 4 listed items are 2 sets, so 2 × 1.5 = 3.00.
        assertEquals("3.00", host.text(R.id.expected_price));
        assertTrue(host.view(R.id.add_list).isEnabled());
    }

    @Test
    public void addGrowsCountFliesToListAndBroadcasts() {
        home();
        details(101);
        // Adding puts one more set of 2 on the list: 4 items become 6, which is 3 sets, or 4.50.
        host.view(R.id.add_list).performClick();
        waitUntil(() -> "6".equals(host.text(R.id.goods_num)));
        assertEquals("4.50", host.text(R.id.expected_price));
        synchronized (host.server.state) {
            assertEquals(6, favorite(host, 101).number);
        }
        ViewGroup decor = (ViewGroup) host.activity.getWindow().getDecorView();
        final ViewGroup flight = (ViewGroup) decor.findViewById(Integer.MAX_VALUE); // may land within the step above
        waitUntil(() -> flight.getChildCount() == 0); // landed on the shopping list button
        // Only the last broadcast is checked; its action and extra keys carry the HomeFragment
        // class name as prefix.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent intent = sent.get(sent.size() - 1);
        assertEquals("com.jd.plugin.receipt.ui.HomeFragmentcollectStateChangeReceiver", intent.getAction());
        // Rule 201 belongs to the activity just added, and isCollect is 1 now that it is on the
        // list.
        assertEquals(201, intent.getLongExtra("com.jd.plugin.receipt.ui.HomeFragmentruleid", 0));
        assertEquals(1, intent.getIntExtra("com.jd.plugin.receipt.ui.HomeFragmentisCollect", 0));
    }

    @Test
    public void closedActivitiesCannotBeAdded() {
        home();
        details(109); // not started
        assertFalse(host.view(R.id.add_list).isEnabled());
        assertEquals(View.GONE, host.view(R.id.price_rootview).getVisibility());
        assertEquals(R.drawable.hdxq_mark1, tag());
        // These changes come after home has loaded, so only the details pages opened next see
        // them.
        synchronized (host.server.state) {
            activity(host, 112).rule.remainingNumber = 0; // no uses left
            activity(host, 103).rule.activeEndTime = System.currentTimeMillis() - 1000; // over
        }
        host.activity.onBackPressed();
        // An activity with no uses left also turns the add button off.
        details(112);
        assertFalse(host.view(R.id.add_list).isEnabled());
        host.activity.onBackPressed();
        details(103); // the button stays, the server refuses
        assertEquals(R.drawable.hdxq_mark2, tag());
        // The tap reaches the server, whose refusal appears as the toast, and the list count stays
        // 0.
        host.view(R.id.add_list).performClick();
        waitUntil(() -> "活动已结束".equals(toast()));
        assertEquals("0", host.text(R.id.goods_num));
    }

    @Test
    public void capAndNoNetworkSendNothing() {
        synchronized (host.server.state) {
            favorite(host, 105).number = 2; // the cap: 2 sets of 1
        }
        home();
        details(105);
        host.view(R.id.add_list).performClick();
        // The toast is asserted right after the tap, with no wait.
        assertEquals("不能再增加数量了，每个用户最多可返现2件", toast());

        host.activity.onBackPressed();
        details(101);
        // Offline, the add for 101 must not change the server either.
        online(false);
        host.view(R.id.add_list).performClick();
        assertEquals(host.activity.getString(R.string.error_net_unconnect), toast());
        // Neither line changed: 105 is still at its cap of 2 and 101 at its seed 4.
        synchronized (host.server.state) {
            assertEquals(2, favorite(host, 105).number);
            assertEquals(4, favorite(host, 101).number);
        }
    }

    @Test
    public void lostActivityShowsMessageAndOkGoesBack() {
        home();
        synchronized (host.server.state) {
            // The activity is removed after home has shown it, so the tap still opens a details
            // page for 102.
            host.server.state.activities.remove(activity(host, 102));
        }
        // This uses open rather than details, because the page never gets a server answer to size
        // its steps.
        open(102);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals("活动不存在", text(ShadowDialog.getLatestDialog().findViewById(R.id.msg_txt)));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // OK goes back to home.
        host.waitFor(HomeFragment.class);
    }

    @Test
    public void goesToShoppingList() {
        home();
        details(101);
        host.view(R.id.goto_list).performClick();
        host.waitFor(MyFavoriteFragment.class);
        assertEquals(host.activity.getString(R.string.my_favorite_title), host.title());
    }

    private void home() {
        host.home();
        final GridView grid = (GridView) host.activity.findViewById(R.id.wares_gridview);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
    }

    /** Taps the ware on home and waits for its details. */
    private void open(long rwId) {
        GridView grid = (GridView) host.waitFor(HomeFragment.class).getView().findViewById(R.id.wares_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Matches on the record id, not the wares id; when no cell matches, nothing is tapped.
            if (((WaresRecords) grid.getAdapter().getItem(i)).id == rwId) {
                grid.performItemClick(null, i, i);
            }
        }
        host.waitFor(WaresInfoFragment.class);
    }

    /** Opens the ware's details and waits until the server's answer is shown (the steps are sized then). */
    private void details(long rwId) {
        open(rwId);
        waitUntil(() -> host.view(R.id.guide4).getHeight() > 0);
    }

    private int tag() {
        // The tag must be showing before its drawable id is read.
        assertEquals(View.VISIBLE, host.view(R.id.wares_pic_tag).getVisibility());
        return drawable(host.view(R.id.wares_pic_tag));
    }

    /** The server's activity of that id. */
    static State.Activity activity(ReceiptTestSupport host, long id) {
        // Returns the list element itself, so changes made through it show in the server's next
        // reply; tests wrap such changes in the state lock.
        for (State.Activity a : host.server.state.activities) {
            if (a.id == id) {
                return a;
            }
        }
        throw new AssertionError("no activity " + id);
    }

    /** The server's shopping-list line of the activity, or null. */
    static State.Favorite favorite(ReceiptTestSupport host, long activityId) {
        for (State.Favorite f : host.server.state.favorites) {
            // Matches any user's line for the activity, and returns null when the activity is on
            // no list.
            if (f.activityId == activityId) {
                return f;
            }
        }
        return null;
    }
}
