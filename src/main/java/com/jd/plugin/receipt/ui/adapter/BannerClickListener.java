/*
 * Handles a tap on one banner page. It records a tracking event with the banner's ad name, its
 * real index (the pager position modulo the banner count) and this class name. It then opens the
 * banner's link in a web view.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.view.View;

import com.jd.plugin.receipt.bury.BurierUtil;
import com.jd.plugin.receipt.entity.BannerPool;

class BannerClickListener implements View.OnClickListener {
	private final BannerPagerAdapter adapter;
	private final BannerPool banner;
	private final int position;

	BannerClickListener(BannerPagerAdapter adapter, BannerPool banner,
			int position) {
		this.adapter = adapter;
		this.banner = banner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		BurierUtil.bury(adapter.context, "pailifan4003",
				banner.getAdName(), adapter.toRealPosition(position) + "",
				this.getClass().getName(), null);
		adapter.plugin.startWebView(banner.getLinkUrl(), "", "receipt banner");
	}

}
