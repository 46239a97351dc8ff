package com.jd.plugin.receipt.ui;

import android.view.View;

import com.jd.plugin.receipt.util.AmountFormatter;
import com.jd.plugin.receipt.util.AppConfig;
import com.jd.plugin.receipt.util.Logger;

import java.io.UnsupportedEncodingException;

/**
 * Shares the rule page with the rule share word and picture. The callId carries the activity
 * title after "share_waresinfo-", which the share report names the page by. If buildUrl throws
 * UnsupportedEncodingException, nothing is shared.
 */
class WaresInfoShareClickListener implements View.OnClickListener {
	final WaresInfoFragment	fragment;

	WaresInfoShareClickListener(final WaresInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		String shareUrl;
		try {
			shareUrl = AmountFormatter.buildUrl("", AppConfig.config.share_page_rule);
			fragment.plugin.setShareUrl(shareUrl);
			Logger.log("shareurl", shareUrl, "d");
			fragment.plugin.shareWeb(shareUrl, AppConfig.config.share_rule_word, fragment.records.rule.title,
					AppConfig.config.share_image, "share_waresinfo-" + fragment.records.rule.title);
			// Back from a shared wares page starts a fresh home page.
			WaresInfoFragment.sharedFlag = true;
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
