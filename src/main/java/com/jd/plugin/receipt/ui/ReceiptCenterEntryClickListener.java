/*
 * Opens a ReceiptListFragment for one of three entry buttons. Before opening it, the handler makes
 * a BurierUtil.bury call with a button-specific key. It then passes the matching list type under
 * "receipt_type".
 */
package com.jd.plugin.receipt.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.bury.BurierUtil;

class ReceiptCenterEntryClickListener implements View.OnClickListener {
	final MyReceiptCenterFragment	fragment;

	ReceiptCenterEntryClickListener(final MyReceiptCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		// The value -1 marks an unknown view id, and such clicks record nothing and open nothing.
		// btn_daishenhe maps to 0, btn_fanxian_chenggong to 1 and btn_fanxian_shibai to 2.
		int type = -1;

		switch (v.getId()) {
		case R.id.btn_daishenhe:
			BurierUtil.bury(fragment.getActivity(), "pailifan4502");
			type = 0;
			break;
		case R.id.btn_fanxian_chenggong:
			BurierUtil.bury(fragment.getActivity(), "pailifan4503");
			type = 1;
			break;
		case R.id.btn_fanxian_shibai:
			BurierUtil.bury(fragment.getActivity(), "pailifan4504");
			type = 2;
			break;

		default:
			break;
		}

		if (type != -1) {
			final Fragment listFragment = new ReceiptListFragment();
			final Bundle b = new Bundle();
			b.putInt("receipt_type", type);
			listFragment.setArguments(b);
			fragment.plugin.startFragment(listFragment);
		}
	}
}
