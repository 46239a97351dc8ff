/*
 * Paged list of direct orders. The base class asks fetchPage for each page, the reply goes to the
 * inherited callback, and tapping a row opens a detail page carrying that order.
 */
package com.jd.plugin.receipt.ui.receiptcenter.directorder;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.ThirdOrderBean;
import com.jd.plugin.receipt.upload.ReceiptApi;
import com.jd.plugin.receipt.request2.OrderListRequest;
import com.jd.plugin.receipt.ui.adapter.ThirdOrderAdapter;
import com.jd.plugin.receipt.ui.impl.AbsListAdapter;
import com.jd.plugin.receipt.ui.impl.AbsRefreshListFragment;

/**
 * 直接下单
 */
public class DirectOrderListFragment extends AbsRefreshListFragment<ThirdOrderBean> {

	private ThirdOrderAdapter orderAdapter;

	@Override
	public String getTitle() {
		return getString(R.string.my_receipt_center_directorder);
	}

	@Override
	public void fetchPage(int pageNum, int pageSize) {
		// Page number and size are sent as strings, with 0 as the first argument where the GoAGo
		// list passes 1; the returned handle is kept in the inherited httpHandler field.
		OrderListRequest request = new OrderListRequest(0, String.valueOf(pageNum), String.valueOf(pageSize));
		httpHandler = ReceiptApi.getInstance(mActivity).fetchThirdOrderList(this, request, callback);
	}

	@Override
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 解决由于列表header的存在而引起的数组下标越界的异常
		if (position > 0 && (position - 1) < orderAdapter.getCount()) {
			// Position 0 is the header row, so a tap at position 3 opens adapter item 2. The upper
			// bound check drops taps past the loaded items.
			DirectOrderDetailFragment fragment = new DirectOrderDetailFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("intent_info", (ThirdOrderBean) orderAdapter.getItem(position - 1));
			fragment.setArguments(bundle);
			plugin.startFragment(fragment);
		}
	}

	@Override
	public String getEmptyMessage() {
		return getString(R.string.empty_msg_directorder_list);
	}

	@Override
	public AbsListAdapter<ThirdOrderBean> getListAdapter() {
		// Created on the first call and reused after that, so onListItemClick looks items up in
		// the same adapter the list shows.
		if (orderAdapter == null) {
			orderAdapter = new ThirdOrderAdapter(mActivity);
		}
		return orderAdapter;
	}

}
