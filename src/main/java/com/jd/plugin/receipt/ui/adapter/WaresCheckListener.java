/*
 * On click, toggles a ware's chosen flag and reports the record through the grid adapter's
 * dispatchWaresSelect. It then updates the cell from the SelectableWaresHolder in the clicked
 * view's tag. A chosen ware shows the selected check and the quantity control; otherwise the
 * normal check shows and the control turns INVISIBLE, which keeps its space in the layout.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.view.View;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.WaresRecords;

class WaresCheckListener implements View.OnClickListener {
	private final WaresGridAdapter adapter;
	private final WaresRecords records;

	WaresCheckListener(WaresGridAdapter adapter, WaresRecords records) {
		this.adapter = adapter;
		this.records = records;
	}

	public void onClick(View v) {
		records.isChoose = !records.isChoose;
		adapter.dispatchWaresSelect(records);
		SelectableWaresHolder holder = (SelectableWaresHolder) v.getTag();
		if (records.isChoose) {
			holder.checkIcon
					.setImageResource(R.drawable.xzsp_btn_select);
			holder.quantityView.setVisibility(View.VISIBLE);
		} else {
			holder.checkIcon
					.setImageResource(R.drawable.xzsp_btn_select_normal);
			holder.quantityView.setVisibility(View.INVISIBLE);
		}
	}

}
