package com.jd.plugin.receipt.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link the page opens inside the fragment's web view.
 */
class H5WebViewClient extends WebViewClient {

	final H5Fragment	fragment;

	H5WebViewClient(final H5Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		view.loadUrl(url);
		return true;
	}
}
