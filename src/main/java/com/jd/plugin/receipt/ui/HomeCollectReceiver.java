package com.jd.plugin.receipt.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jd.plugin.receipt.entity.WaresRecords;

/**
 * Keeps the home records in step when a rule is added to or removed from the shopping list on
 * another page.
 */
class HomeCollectReceiver extends BroadcastReceiver {
	private final HomeFragment fragment;

	HomeCollectReceiver(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		long ruleId = intent.getLongExtra("com.jd.plugin.receipt.ui.HomeFragmentruleid", -1);
		int isCollect = intent.getIntExtra("com.jd.plugin.receipt.ui.HomeFragmentisCollect", 0);
		for (WaresRecords records : fragment.waresRecords) {
			if (records.rule != null && records.rule.id == ruleId) {
				records.isCollect = isCollect;
			}
		}
		fragment.waresAdapter.notifyDataSetChanged();
	}
}
