/*
 * Builds a URL from AppConfig.config.share_page_submit and stores it on the plugin. It then logs
 * the URL and opens the web share with share_word and share_submit_content under the
 * "share_result" tag.
 */
package com.jd.plugin.receipt.ui;

import android.view.View;

import com.jd.plugin.receipt.util.AmountFormatter;
import com.jd.plugin.receipt.util.AppConfig;
import com.jd.plugin.receipt.util.Logger;

import java.io.UnsupportedEncodingException;

class ResultShareClickListener implements View.OnClickListener {
	final ResultFragment	fragment;

	ResultShareClickListener(final ResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {

		String shareUrl;
		try {
			shareUrl = AmountFormatter.buildUrl("",AppConfig.config.share_page_submit);
			fragment.plugin.setShareUrl(shareUrl);
	        Logger.log("shareurl", shareUrl, "d");
			fragment.plugin.shareWeb(shareUrl, AppConfig.config.share_word, AppConfig.config.share_submit_content,
			        "","share_result");
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}
}
