/*
 * Inflates a layout holding a JavaScript-enabled WebView, then takes a title and a URL from the
 * fragment arguments. It sets the plugin title and loads the page only when each value is present.
 */
package com.jd.plugin.receipt.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jd.plugin.receipt.Plugin;
import com.jd.plugin.receipt.R;
import com.jd.robile.plugin.PluginFragment;

public class H5Fragment extends PluginFragment  {

	private Plugin plugin;
	private WebView webView;
	private String url;
	private String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		plugin = (Plugin) mActivity.getPluginContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The static LayoutInflater.from is called through the instance, and inflation has no
		// parent, so container is not used.
		View view = inflater
				.from(mActivity)
				.inflate(R.layout.h5_fragment,
						null);
		initWebView(view);
		// This must follow initWebView, because loadPageContent uses the webView field that
		// initWebView sets.
		loadPageContent();
		return view;
	}

	private void loadPageContent() {
		// With no arguments or missing keys, title and url stay null; TextUtils.isEmpty treats
		// null and empty alike, so nothing is set or loaded.
		Bundle bundle = getArguments();
		if (bundle != null) {
			title = bundle.getString("title");
			url = bundle.getString("url");
		}
			
		if(!TextUtils.isEmpty(title)){
			plugin.setSimpleTitle(title);
		}
		
		if(!TextUtils.isEmpty(url)){
			webView.loadUrl(url);
		}
	}

	private void initWebView(View view) {
		webView = (WebView) view.findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new H5WebViewClient(this));
	}

}
