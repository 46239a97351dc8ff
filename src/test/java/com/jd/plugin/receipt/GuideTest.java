/*
 * Checks the plug-in's guidance screens through Robolectric: the two-page shooting guide opened as
 * a GuideFragment, the shopping list's image hint and the first-use introduction over home. Shown
 * dialogs are counted with ReceiptTestSupport.shown. A count still at 1 after reopening a page or
 * restarting the plug-in shows that the hint or intro did not come back. openGuide,
 * openShoppingList and loaded share the host rule, and each waits until its page has content
 * before a test inspects it.
 */
package com.jd.plugin.receipt;

import static com.jd.plugin.receipt.ReceiptTestSupport.drawable;
import static com.jd.plugin.receipt.ReceiptTestSupport.shown;
import static com.jd.plugin.receipt.ReceiptTestSupport.text;
import static com.jd.plugin.receipt.ReceiptTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jd.plugin.receipt.ui.GuideFragment;
import com.jd.plugin.receipt.ui.HomeFragment;
import com.jd.plugin.receipt.ui.MyFavoriteFragment;
import com.jd.plugin.receipt.widget.FirstUseGuideDialog;
import com.jd.plugin.receipt.widget.ImageGuideDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Jobs 10.1-10.3: the shooting guide, the one-time image hints and the first-use introduction. (The receipt
 * center's image hint, 7.1, is in ReceiptCenterTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Rule
    public ReceiptTestSupport host = new ReceiptTestSupport();

    @Test
    public void shootingGuidePagesAndButtons() {
        host.home();
        ViewPager pager = openGuide();
        // The guide hides the plug-in's title bar while it is up.
        assertEquals(View.GONE, host.plugin().mTitleBar.getVisibility());
        // Each page is found through its arrow: the first page holds a right arrow, the second a
        // left one, and the arrow's parent is the page itself.
        View first = (View) pager.findViewById(R.id.right_arrow).getParent();
        View second = (View) pager.findViewById(R.id.left_arrow).getParent();
        assertEquals(R.drawable.guide_1, drawable(first.findViewById(R.id.guide_pic)));
        assertEquals(R.drawable.guide_2, drawable(second.findViewById(R.id.guide_pic)));
        // Each arrow moves the pager one page in its direction.
        first.findViewById(R.id.right_arrow).performClick();
        assertEquals(1, pager.getCurrentItem());
        second.findViewById(R.id.left_arrow).performClick();
        assertEquals(0, pager.getCurrentItem());
        first.findViewById(R.id.close_btn).performClick(); // back, from the first page
        host.waitFor(HomeFragment.class);
        // Closing the guide brings back home and its title bar.
        assertEquals(View.VISIBLE, host.plugin().mTitleBar.getVisibility());
        pager = openGuide();
        // Second round: the close button on the second page also returns home.
        pager.findViewById(R.id.right_arrow).performClick();
        ((View) pager.findViewById(R.id.left_arrow).getParent()).findViewById(R.id.close_btn).performClick();
        host.waitFor(HomeFragment.class);
    }

    @Test
    public void shoppingListHintShowsOnceAndTapDismisses() {
        host.home();
        openShoppingList();
        List<ImageGuideDialog> hints = shown(ImageGuideDialog.class);
        assertEquals(1, hints.size());
        Dialog hint = hints.get(0);
        assertTrue(hint.isShowing());
        assertEquals(R.drawable.gwqd_delete_guide, drawable(hint.findViewById(R.id.img)));
        // A tap on the image closes the hint.
        hint.findViewById(R.id.img).performClick();
        assertFalse(hint.isShowing());
        host.activity.onBackPressed();
        host.waitFor(HomeFragment.class);
        openShoppingList();
        // Reopening the list after going back adds no second hint.
        assertEquals(1, shown(ImageGuideDialog.class).size());
    }

    @Test
    public void firstUseIntroShowsOnceOverTheFirstHome() {
        host.home();
        waitUntil(() -> shown(FirstUseGuideDialog.class).size() == 1);
        Dialog intro = shown(FirstUseGuideDialog.class).get(0);
        assertTrue(intro.isShowing());
        assertEquals("定制专属返现购物清单", text(intro.findViewById(R.id.title)));
        View next = intro.findViewById(R.id.start_btn);
        // Three taps on next walk through pages 1 to 3; the fourth page shows the last title and
        // button text.
        for (int page = 1; page < 4; page++) {
            assertEquals("下一步", text(intro.findViewById(R.id.start_btn)));
            next.performClick();
        }
        assertEquals("坐等数钱", text(intro.findViewById(R.id.title)));
        assertEquals("朕知道了", text(intro.findViewById(R.id.start_btn)));
        next.performClick();
        assertFalse(intro.isShowing());
        // Tearing the activity down and calling home again is the plug-in's second start; once the
        // grid has content, the intro count is still 1.
        host.controller.pause().stop().destroy();
        host.home(); // the next start of the plug-in
        waitUntil(() -> loaded(R.id.wares_gridview));
        assertEquals(1, shown(FirstUseGuideDialog.class).size());
    }

    /** What the capture page's tips button does. */
    private ViewPager openGuide() {
        host.plugin().startFragment(new GuideFragment());
        // The pager is the first child of the fragment's root view.
        return (ViewPager) ((ViewGroup) host.waitFor(GuideFragment.class).getView()).getChildAt(0);
    }

    private void openShoppingList() {
        host.activity.findViewById(R.id.home_sl_btn).performClick();
        host.waitFor(MyFavoriteFragment.class);
        // The fragment appears before its rows do, so this also waits for the list to fill.
        waitUntil(() -> loaded(R.id.my_favorite_list));
    }

    private boolean loaded(int listId) {
        AdapterView<?> list = (AdapterView<?>) host.view(listId);
        // A ListView's count includes its headers and footers, so content means more items than
        // those; other adapter views count only their items. Example: one header and no rows give
        // a count of 1, which is not loaded.
        int extra = list instanceof ListView
                ? ((ListView) list).getHeaderViewsCount() + ((ListView) list).getFooterViewsCount() : 0;
        return list.getCount() > extra;
    }
}
