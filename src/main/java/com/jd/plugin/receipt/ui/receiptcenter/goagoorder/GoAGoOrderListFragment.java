/*
 * Paged list of GoAGo orders. fetchPage sends each page request with the inherited callback, and a
 * tap on a row passes that order to a new GoAGo detail page.
 */
package com.jd.plugin.receipt.ui.receiptcenter.goagoorder;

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
 * 去啊购订单列表
 */
public class GoAGoOrderListFragment extends AbsRefreshListFragment<ThirdOrderBean> {

	private ThirdOrderAdapter orderAdapter;

	@Override
	public String getTitle() {
		return getString(R.string.goago_list_title);
	}

	@Override
	public void fetchPage(int pageNum, int pageSize) {
		// Page number and size are sent as strings; 1 is the first argument here, where the direct
		// order list passes 0.
		OrderListRequest request = new OrderListRequest(1, String.valueOf(pageNum), String.valueOf(pageSize));
		httpHandler = ReceiptApi.getInstance(mActivity).fetchThirdOrderList(this, request, callback);
	}

	@Override
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 解决由于列表header的存在而引起的数组下标越界的异常
		if (position > 0 && (position - 1) < orderAdapter.getCount()) {
			// The header takes position 0, so a tap at position 1 opens adapter item 0; taps past
			// the loaded count are ignored.
			GoAGoOrderDetailsFragment fragment = new GoAGoOrderDetailsFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("intent_info", (ThirdOrderBean) orderAdapter.getItem(position - 1));
			fragment.setArguments(bundle);
			plugin.startFragment(fragment);
		}
	}

	@Override
	public String getEmptyMessage() {
		return getString(R.string.empty_msg_goago_list);
	}

	@Override
	public AbsListAdapter<ThirdOrderBean> getListAdapter() {
		// Made on the first call and reused, so onListItemClick indexes the same adapter the list
		// displays.
		if (orderAdapter == null) {
			orderAdapter = new ThirdOrderAdapter(mActivity);
		}
		return orderAdapter;
	}

}
