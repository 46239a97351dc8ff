package com.jd.plugin.receipt.ui;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ScrollView> {

	private final HomeFragment fragment;

	PullRefreshListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ScrollView> refreshView) {// 下拉刷新
		// The message count is always refetched. Types are requested only while they have not
		// loaded, and ads only while the banner list is empty.
		fragment.requestMessageCount();
		if (!fragment.goodsTypesLoaded) {
			fragment.requestGoodsTypes();
		}
		if (fragment.bannerAdapter.getBanners().size() <= 0) {
			fragment.requestAd();
		}
		fragment.loadPage(1);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ScrollView> refreshView) {// 上拉获取更多
		// Pull-up asks for the next page; fragment.page itself is not changed here.
		fragment.loadPage(fragment.page + 1);
	}
}
