package com.jd.plugin.receipt.ui;

import com.jd.plugin.receipt.entity.Advertise;
import com.jd.plugin.receipt.net.callback.ResultCallback;

/**
 * Keeps the banner ads on the fragment and shows them. On failure the default banner stays.
 */
class HomeAdvertiseCallback extends ResultCallback<Advertise> {
	private final HomeFragment fragment;

	HomeAdvertiseCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(String code, String msg) {
	}

	@Override
	public void onSuccess(Advertise result, String msg) {
		if (result != null) {
			// Kept so a recreated view shows the same banners without a new request.
			fragment.advertise = result;
			fragment.showAd(result);
		}
	}
}
