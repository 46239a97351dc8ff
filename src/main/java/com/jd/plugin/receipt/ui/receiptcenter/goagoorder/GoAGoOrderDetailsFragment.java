/*
 * Shows one GoAGo order. The order passed in is drawn at once, then a delayed handler message
 * fetches fresh detail, and its callback swaps in the new order and redraws. The request handle is
 * kept, so destroying the view both removes the pending message and cancels the request. The
 * status text is built from the order's status, amount and failure reason.
 */
package com.jd.plugin.receipt.ui.receiptcenter.goagoorder;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.plugin.receipt.Plugin;
import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.ThirdOrderBean;
import com.jd.plugin.receipt.entity.ThirdOrderBean.Good;
import com.jd.plugin.receipt.upload.ReceiptApi;
import com.jd.plugin.receipt.request2.OrderInfoRequest;
import com.jd.plugin.receipt.ui.adapter.GoodsAdapter;
import com.jd.plugin.receipt.util.AmountFormatter;
import com.jd.plugin.receipt.widget.NoScrollListview;
import com.jd.robile.plugin.PluginFragment;
import com.lidroid.xutils.http.HttpHandler;

import java.util.List;

/**
 * 去啊购订单详情
 */
public class GoAGoOrderDetailsFragment extends PluginFragment {

	private TextView statusDescView;
	private TextView orderNumView;
	private NoScrollListview goodsListView;
	private TextView shopNameView;

	private GoodsAdapter goodsAdapter;

	Plugin plugin;

	/**
	 * Comes from the "intent_info" argument and is replaced by each non-null fetch result;
	 * refreshViews and requestDetail both read it.
	 */
	ThirdOrderBean order;

	private void initAdapter() {
		goodsAdapter = new GoodsAdapter(mActivity);
		goodsListView.setAdapter(goodsAdapter);
	}
	
	private void bindViews(View contentView) {
		statusDescView = (TextView) contentView.findViewById(R.id.status_desc);
		orderNumView = (TextView) contentView.findViewById(R.id.order_num);
		shopNameView = (TextView) contentView.findViewById(R.id.order_shop);
		goodsListView = (NoScrollListview) contentView.findViewById(R.id.goods_list);

		initAdapter();
	}
	
	/**
	 * Shows the order's return goods list in the single goods list without truncating it. A null
	 * or empty list leaves the adapter's previous contents.
	 */
	final void refreshViews() {
		updateStatus();
		orderNumView.setText(order.orderId);
		shopNameView.setText(order.shopName);
		List<Good> goods = order.returnGoodsList;
		if(goods != null && goods.size()>0){
			goodsAdapter.setGoods(goods);
		}
	}
	
	/**
	 * 匹配状态 0:匹配中 1:失败 2:成功
	 */
	private void updateStatus() {
		// Statuses 0 and 2 both show an amount and differ only in the label. Status 1 shows the
		// failure reason, and any other value leaves the text unchanged.
		switch(order.status){
		case 0:
			SpannableStringBuilder progressStatusBuilder = new SpannableStringBuilder();
			progressStatusBuilder.append("预计返现金额：");
			progressStatusBuilder.append(buildAmountText());
			progressStatusBuilder.append(" 元");
			statusDescView.setText(progressStatusBuilder);
			break;
		case 1:
			statusDescView.setText("返现失败原因：" + order.failReason);
			break;
		case 2:
			SpannableStringBuilder okStatusBuilder = new SpannableStringBuilder();
			okStatusBuilder.append("成功返现金额：");
			okStatusBuilder.append(buildAmountText());
			okStatusBuilder.append(" 元");
			statusDescView.setText(okStatusBuilder);
			break;
		}
	}

	/**
	 * Formats the order amount and spans its whole length with a larger size, so only the number
	 * is enlarged, not the label or unit around it.
	 */
	private CharSequence buildAmountText() {
		SpannableString valueSpan = new SpannableString(AmountFormatter.format(order.amount));
		valueSpan.setSpan(new AbsoluteSizeSpan(mActivity.getResources().getDimensionPixelOffset(R.dimen.sp_16)), 0, valueSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return valueSpan;
	}

	/**
	 * Handle of the latest detail request, kept so onDestroyView can cancel it.
	 */
	private HttpHandler request;

	final void requestDetail() {
		plugin.showProgress("");
		// The local name shadows the field, hence the this. prefix below; 1 is passed here where
		// the direct order page passes 0.
		OrderInfoRequest request = new OrderInfoRequest(1, String.valueOf(order.id));
		this.request = ReceiptApi.getInstance(mActivity).fetchThirdOrder(this, request, new GoAGoDetailCallback(this));
	}

	private Handler handler = new GoAGoDetailHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		plugin = (Plugin) mActivity.getPluginContext();
		// Requires the arguments set by the GoAGo list page; a missing bundle throws here.
		order = (ThirdOrderBean) getArguments().getSerializable("intent_info");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_goago_order_details, container, false);
		bindViews(view);
		refreshViews();
		
		// The fetch waits 400 ms after the first render, which already shows the passed-in order.
		handler.sendEmptyMessageDelayed(0, 400L);
		return view;
	}
	
	@Override
	public void onDestroyView() {
		// Stops the pending or in-flight detail request once this view is gone.
		handler.removeCallbacksAndMessages(null);
		if (request != null) {
			request.cancel();
		}
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (plugin != null) {
			plugin.setSimpleTitle(getString(R.string.my_receipt_center_goagoorder_detail));
		}
	}
}
