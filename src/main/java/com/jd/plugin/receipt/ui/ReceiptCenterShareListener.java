/*
 * Builds the share URL from AppConfig.config.share_page_return and stores it on the plugin. It
 * then logs the URL and opens the web share with share_return_word and share_return_content under
 * the "share_receipt_center" tag.
 */
package com.jd.plugin.receipt.ui;

import android.view.View;

import com.jd.plugin.receipt.util.AmountFormatter;
import com.jd.plugin.receipt.util.AppConfig;
import com.jd.plugin.receipt.util.Logger;

import java.io.UnsupportedEncodingException;

class ReceiptCenterShareListener implements View.OnClickListener {
	final MyReceiptCenterFragment	fragment;

	ReceiptCenterShareListener(final MyReceiptCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		// 分享地址
		String shareUrl;
		try {
			shareUrl = AmountFormatter.buildUrl("", AppConfig.config.share_page_return);
			fragment.plugin.setShareUrl(shareUrl);
			Logger.log("shareurl", shareUrl, "d");
			fragment.plugin.shareWeb(shareUrl, AppConfig.config.share_return_word, AppConfig.config.share_return_content,
					"", "share_receipt_center");
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}
}
