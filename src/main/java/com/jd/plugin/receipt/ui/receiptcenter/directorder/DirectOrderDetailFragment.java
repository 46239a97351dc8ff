/*
 * Shows one direct order. The order passed in by the list page is drawn at once, and 400 ms after
 * the view is created a handler message starts a fetch of fresh detail. The callback then swaps in
 * the new order and redraws. Goods past the first three stay hidden until the expand row is
 * tapped. A separate listener handles that tap through the shared adapter, order, icon and tip
 * fields, which are package-private so those helper classes can reach them.
 */
package com.jd.plugin.receipt.ui.receiptcenter.directorder;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.List;

/**
 * 直接下单详情页
 */
public class DirectOrderDetailFragment extends PluginFragment {

	private TextView statusDescView;
	private TextView orderNumView;
	private NoScrollListview goodsListView;
	private NoScrollListview returnGoodsListView;
	private TextView matchTipView;
	TextView expandTipView;
	ImageView expandIcon;
	private LinearLayout expandLayout;

	/**
	 * Holds the goods slice now on screen; ExpandClickListener reads its count to decide whether
	 * to collapse or expand.
	 */
	GoodsAdapter goodsAdapter;
	private GoodsAdapter returnGoodsAdapter;

	Plugin plugin;

	/**
	 * Set in onCreate from the arguments and replaced by each non-null fetch result. refreshViews
	 * and requestDetail both read it, so it must be set before the view is created.
	 */
	ThirdOrderBean order;

	private void initAdapters() {
		goodsAdapter = new GoodsAdapter(mActivity);
		returnGoodsAdapter = new GoodsAdapter(mActivity);
		goodsListView.setAdapter(goodsAdapter);
		returnGoodsListView.setAdapter(returnGoodsAdapter);
	}
	
	private void bindViews(View contentView) {
		statusDescView = (TextView) contentView.findViewById(R.id.status_desc);
		orderNumView = (TextView) contentView.findViewById(R.id.order_num);
		expandTipView = (TextView) contentView.findViewById(R.id.expand_tip);
		matchTipView = (TextView) contentView.findViewById(R.id.match_tip);
		goodsListView = (NoScrollListview) contentView.findViewById(R.id.goods_list);
		returnGoodsListView = (NoScrollListview) contentView.findViewById(R.id.return_goods_list);
		expandLayout = (LinearLayout)contentView.findViewById(R.id.ll_expand);
		expandLayout.setOnClickListener(new ExpandClickListener(this));
		expandIcon = (ImageView)contentView.findViewById(R.id.expand);

		initAdapters();
	}
	
	/**
	 * A goods list with more than three items shows only the first three and reveals the expand
	 * row. For example, five goods show items 0 to 2, while two goods show both and hide the row.
	 * A null or empty list leaves the adapter as it was.
	 */
	final void refreshViews() {
		updateStatus();
		orderNumView.setText(order.orderId);
		List<Good> goods = order.goodsList;
		if(goods != null && goods.size()>0){
			if(goods.size()>3){
				expandLayout.setVisibility(View.VISIBLE);
				List<Good> goodsSub = goods.subList(0, 3);
				goodsAdapter.setGoods(goodsSub);
			}else{
				expandLayout.setVisibility(View.GONE);
				goodsAdapter.setGoods(goods);
			}
		}
		List<Good> returnGoods = order.returnGoodsList;
		if(returnGoods != null && returnGoods.size()>0){
			returnGoodsAdapter.setGoods(returnGoods);
		}
	}
	
	/**
	 * 匹配状态 0:匹配中 1:失败 2:成功
	 */
	private void updateStatus() {
		// Any status other than 0, 1 or 2 leaves both text views as they were.
		switch(order.status){
		case 0:
			statusDescView.setVisibility(View.GONE);
			matchTipView.setText(getResources().getString(R.string.match_tip));
			break;
		case 1:
			matchTipView.setText(getResources().getString(R.string.match_tip));
			statusDescView.setText("返现失败原因：" + order.failReason);
			statusDescView.setVisibility(View.VISIBLE);
			break;
		case 2:
			matchTipView.setText(getResources().getString(R.string.match_success_tip));
			// Only the formatted amount carries the larger size span; the label before it and the
			// unit after it keep the view's own size.
			SpannableStringBuilder statusBuilder = new SpannableStringBuilder();
			statusBuilder.append("成功返现金额：");
			SpannableString valueSpan = new SpannableString(AmountFormatter.format(order.amount));
			valueSpan.setSpan(new AbsoluteSizeSpan(mActivity.getResources().getDimensionPixelOffset(R.dimen.sp_16)), 0, valueSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			statusBuilder.append(valueSpan);
			statusBuilder.append(" 元");
			statusDescView.setText(statusBuilder);
			statusDescView.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * Passes 0 as the first request argument, where the GoAGo page passes 1, and sends the numeric
	 * id rather than the displayed orderId. The progress shown here is dismissed in the callback's
	 * onFinish.
	 */
	final void requestDetail() {
		plugin.showProgress("");
		OrderInfoRequest request = new OrderInfoRequest(0, String.valueOf(order.id));
		ReceiptApi.getInstance(mActivity).fetchThirdOrder(this, request, new OrderDetailCallback(this));
	}

	/**
	 * Built together with the fragment, so its messages run on the looper of the thread that
	 * created the fragment.
	 */
	private Handler handler = new DetailRefreshHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		plugin = (Plugin) mActivity.getPluginContext();
		// Needs arguments holding a ThirdOrderBean under "intent_info", as the list page supplies;
		// without a bundle this line throws.
		order = (ThirdOrderBean) getArguments().getSerializable("intent_info");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_directorder_detail, container, false);
		bindViews(view);
		refreshViews();
		
		// The first render uses the passed-in order; this delayed message then refreshes it from
		// the server.
		handler.sendEmptyMessageDelayed(0, 400L);
		return view;
	}

	@Override
	public void onDestroyView() {
		// A detail fetch still pending is dropped with the view; a new view sends it again.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (plugin != null) {
			plugin.setSimpleTitle(getString(R.string.my_receipt_center_directorder_detail));
		}
	}
}
