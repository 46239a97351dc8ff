/*
 * Item click handler for the owner's goods type list. It highlights the tapped position in the
 * adapter, then reports that position's type id to typeCallback if one is set.
 */
package com.jd.plugin.receipt.widget;

import android.view.View;
import android.widget.AdapterView;

class HomeTypeItemClickListener implements AdapterView.OnItemClickListener {

	final HomeTypeView owner;

	HomeTypeItemClickListener(HomeTypeView homeTypeView) {
		owner = homeTypeView;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		owner.goodsTypeAdapter.selectPosition(position);
		if (owner.typeCallback != null) {
			owner.typeCallback.onTextSelected(owner.goodsTypeAdapter.getGoodsTypeId(position));
		}
	}

}
