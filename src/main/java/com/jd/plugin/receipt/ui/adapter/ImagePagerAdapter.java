/*
 * Feeds a ViewPager with one full-size ImageView per URL in the adapter's list. instantiateItem
 * builds each page through createPageView, which starts an asynchronous BitmapUtils load and
 * attaches a PageClickListener, then adds the view to the container; destroyItem removes it again.
 * Because getItemPosition answers POSITION_NONE, calling notifyDataSetChanged after replaceUrls
 * makes the pager rebuild its pages instead of keeping ones that show old URLs.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.plugin.receipt.Plugin;
import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.util.AmountFormatter;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> urls;
    private Plugin plugin;

    private Drawable defaultDrawable;

    public BitmapUtils bitmapUtils;

    public ImagePagerAdapter(Context context, Plugin plugin) {
        this.context = context;
        urls = new ArrayList<String>();

        // Both caches are enabled, and the same placeholder drawable is shown while an image loads
        // and when loading fails.
        bitmapUtils = new BitmapUtils(context);

        defaultDrawable = context.getResources().getDrawable(R.drawable.xq_default);

        bitmapUtils.configDiskCacheEnabled(true);
        bitmapUtils.configMemoryCacheEnabled(true);
        bitmapUtils.configDefaultLoadFailedImage(defaultDrawable);
        bitmapUtils.configDefaultLoadingImage(defaultDrawable);

        this.plugin = plugin;
    }

    /**
     * 构建页面
     */
    public View createPageView(PagerAdapter adapter, View parent,
                               int position) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        ImageView iv = new ImageView(context);
        iv.setLayoutParams(lp);
        // getUrl throws IndexOutOfBoundsException for a position outside the list, so position
        // must be below getCount().
        String url = getUrl(position);
        iv.setOnClickListener(new PageClickListener(this));
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The stored URL passes through AmountFormatter.buildImageUrl only at load time; the list
        // keeps the value exactly as it was given.
        bitmapUtils.display(iv, AmountFormatter.buildImageUrl(url));

        return iv;
    }

    /**
     * 获取指定索引的URL
     */
    public String getUrl(int pos) {
        return urls.get(pos);
    }

    /**
     * 清除所有的URL
     */
    public void clear() {
        urls.clear();
    }

    /**
     * 替换所有URL
     */
    public boolean replaceUrls(List<String> urls) {
        // Clearing first leaves exactly the new URLs; the pager is not notified here, so the
        // caller must call notifyDataSetChanged afterwards. The result is addAll's, which is false
        // for an empty list.
        clear();
        return this.urls.addAll(urls);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return urls != null ? urls.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE reports every existing page as gone after a data change, so the pager
        // destroys and re-instantiates them.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createPageView(this, container, position);
        // The same view is added and returned as the page key, which isViewFromObject matches by
        // identity.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
