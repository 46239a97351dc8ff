/*
 * Handles taps in the goods type popup grid by marking the tapped position selected and reporting
 * that item's id to the popup's listener. With no listener set, nothing happens, not even the
 * highlight.
 */
package com.jd.plugin.receipt.widget;

import android.view.View;
import android.widget.AdapterView;

import com.jd.plugin.receipt.entity.GoodsTypeBean;

class GoodsTypeItemClickListener implements AdapterView.OnItemClickListener {

	final GoodsTypePopup popup;

	GoodsTypeItemClickListener(GoodsTypePopup goodsTypePopup) {
		popup = goodsTypePopup;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (popup.listener != null) {
			popup.adapter.selectPosition(position);
			popup.listener.onSelected(((GoodsTypeBean) popup.adapter.getItem(position)).id);
		}
	}

}
