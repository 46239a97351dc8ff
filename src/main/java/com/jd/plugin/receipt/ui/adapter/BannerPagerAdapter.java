/*
 * Supplies an endlessly swipeable banner carousel. getCount reports 20000 pages when any banner
 * exists, and each position maps back to a banner by taking it modulo the list size. Every page is
 * a new full-size ImageView, loaded by BitmapUtils with disk and memory caching and a default
 * drawable while loading or after a failure. Returning POSITION_NONE makes the pager rebuild all
 * pages after a data change, so banners set through setBanners appear.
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
import com.jd.plugin.receipt.entity.BannerPool;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
	Context context;
	private final List<BannerPool> banners;
	private Drawable defaultImage;
	public BitmapUtils bitmapUtils;

	Plugin plugin;

	public BannerPagerAdapter(Context context, Plugin plugin) {
		this.context = context;
		this.banners = new ArrayList<BannerPool>();
		bitmapUtils = new BitmapUtils(context);
		defaultImage = context.getResources().getDrawable(
				R.drawable.home_banner_default);
		bitmapUtils.configDiskCacheEnabled(true);
		bitmapUtils.configMemoryCacheEnabled(true);
		bitmapUtils.configDefaultLoadFailedImage(defaultImage);
		bitmapUtils.configDefaultLoadingImage(defaultImage);
		this.plugin = plugin;
	}

	// 创建显示 banner 图片的页面
	public View createView(PagerAdapter pagerAdapter, View convertView,
			int position) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT); // 宽高均填满父布局

		// A new ImageView is built for every position; no view is reused.
		View itemView = new ImageView(context);
		itemView.setLayoutParams(params);
		BannerPool pool = getBanner(position);
		itemView.setOnClickListener(new BannerClickListener(this, pool,
				position));
		ImageView iv = (ImageView) itemView;
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		bitmapUtils.display(iv, pool.getImageUrl());
		return itemView;
	}

	public BannerPool getBanner(int position) {
		// For example, position 20001 with 3 banners gives index 20001 % 3 = 0. At least one
		// banner must exist, or the modulo throws ArithmeticException.
		return this.banners.get(position % this.banners.size());
	}

	public void clear() {
		this.banners.clear();
	}

	public boolean setBanners(List<BannerPool> list) {

		clear();
		// Replaces the contents and returns addAll's result, which is true only when the list
		// given was non-empty.
		return this.banners.addAll(list);
	}

	public int toRealPosition(int position) {

		return position % banners.size();
	}

	public List<BannerPool> getBanners() {
		return banners;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// With no banners the pager shows no pages; otherwise it reports a fixed 20000.
		if (banners.size() == 0)
			return 0;
		if (banners.size() < 1)
			return banners.size();
		return 20000;
	}

	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = createView(this, container, position);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
