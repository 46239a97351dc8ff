/*
 * Toggles the detail page's goods list between its first three items and the whole list, and swaps
 * the arrow icon and tip text to match.
 */
package com.jd.plugin.receipt.ui.receiptcenter.directorder;

import android.view.View;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.ThirdOrderBean.Good;

import java.util.List;

class ExpandClickListener implements View.OnClickListener {

	final DirectOrderDetailFragment fragment;

	ExpandClickListener(DirectOrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// More than three items shown means the list is expanded, so this tap collapses it.
		// refreshViews makes the expand row visible only when the order has over three goods.
		if (fragment.goodsAdapter.getCount() > 3) {
			List<Good> goodsSub = fragment.order.goodsList.subList(0, 3);
			fragment.goodsAdapter.setGoods(goodsSub);
			fragment.expandIcon.setImageResource(R.drawable.plf_bt_arrow);
			fragment.expandTipView.setText(fragment.getResources().getString(R.string.expand_tip));
		}else{
			fragment.goodsAdapter.setGoods(fragment.order.goodsList);
			fragment.expandIcon.setImageResource(R.drawable.plf_bt_arrow1);
			fragment.expandTipView.setText(fragment.getResources().getString(R.string.collect_tip));
		}
	}
}
