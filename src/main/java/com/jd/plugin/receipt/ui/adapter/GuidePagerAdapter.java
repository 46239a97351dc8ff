/*
 * Supplies a ViewPager with four full-page guide images. instantiateItem builds a fresh ImageView
 * for the position through createGuideView and adds it to the container, and destroyItem removes
 * it again. The page object that ViewPager tracks is therefore the view itself.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.plugin.receipt.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class GuidePagerAdapter extends PagerAdapter {
    private Context context;

    private BitmapUtils bitmapUtils;
    private BitmapDisplayConfig displayConfig;

    public GuidePagerAdapter(Context c) {
        this.context = c;
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configMemoryCacheEnabled(true);
        displayConfig = new BitmapDisplayConfig();
        displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    public int getCount() {
        // Fixed at four, matching the four cases in createGuideView.
        return 4;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view object returned from instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager treat every page as gone after notifyDataSetChanged, so
        // all pages are destroyed and built again.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createGuideView(this, container, position);
        container.addView(view);
        return view;
    }

    public View createGuideView(android.support.v4.view.PagerAdapter pagerAdapter,
                                View view, int position) {
        // MATCH_PARENT in both directions makes the image fill the page.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        ImageView guideImgView = new ImageView(context);
        guideImgView.setLayoutParams(lp);

        // A position outside 0 to 3 gets no image resource.
        switch (position) {
            case 0:
                guideImgView.setImageResource(R.drawable.vp_guide1);
                break;
            case 1:
                guideImgView.setImageResource(R.drawable.vp_guide2);
                break;
            case 2:
                guideImgView.setImageResource(R.drawable.vp_guide3);
                break;
            case 3:
                guideImgView.setImageResource(R.drawable.vp_guide4);
                break;
        }
        // FIT_XY stretches the image to fill the view without keeping its aspect ratio.
        guideImgView.setScaleType(ImageView.ScaleType.FIT_XY);

        return guideImgView;
    }


}
