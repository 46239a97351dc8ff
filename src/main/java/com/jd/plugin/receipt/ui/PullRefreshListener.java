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
		// Types are always refetched. Home info is requested only while types have not loaded, and
		// ads only while the banner list is empty.
		fragment.requestGoodsTypes();
		if (!fragment.goodsTypesLoaded) {
			fragment.requestHomeInfo();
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
