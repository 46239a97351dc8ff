/*
 * Opens ReceiptDetailsFragment for a tapped row. The adapter's ReceiptBean is set to the
 * fragment's receiptType and passed under "intent_receipt".
 */
package com.jd.plugin.receipt.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jd.plugin.receipt.entity.ReceiptBean;

class ReceiptListItemClickListener implements AdapterView.OnItemClickListener {

	final ReceiptListFragment	fragment;

	ReceiptListItemClickListener(final ReceiptListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Position 0 is skipped and other positions shift down by one; for example, position 3
		// reads adapter item 2. Positions past the last adapter item are ignored.
		if (position > 0 && position - 1 < fragment.receiptAdapter.getCount()) {
			final ReceiptDetailsFragment receiptDetails = new ReceiptDetailsFragment();
			final Bundle b = new Bundle();
			final ReceiptBean rc = (ReceiptBean) fragment.receiptAdapter.getItem(position - 1);
			rc.receipt_type = fragment.receiptType;
			b.putSerializable("intent_receipt", rc);
			receiptDetails.setArguments(b);
			fragment.plugin.startFragment(receiptDetails);
		}
	}
}
