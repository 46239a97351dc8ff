/*
 * Shows one cash-back receipt. onCreate reads a ReceiptBean from the "intent_receipt" argument.
 * onCreateView binds it at once into the status text, the photo pager and the goods list, then
 * posts handler message 0 after 400 ms. requestDetail shows progress and fetches the receipt by
 * id, with ReceiptDetailCallback handling the result. bindReceipt is package-visible and only
 * fills photos into an empty adapter, so it can be run again. The arrows step the ViewPager, and a
 * page change listener receives this fragment.
 */
package com.jd.plugin.receipt.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.plugin.receipt.Plugin;
import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.ChooseGoodBean;
import com.jd.plugin.receipt.entity.ReceiptBean;
import com.jd.plugin.receipt.upload.ReceiptApi;
import com.jd.plugin.receipt.request2.TicketInfoRequest;
import com.jd.plugin.receipt.ui.adapter.ChooseGoodAdapter;
import com.jd.plugin.receipt.ui.adapter.ImagePagerAdapter;
import com.jd.plugin.receipt.util.AmountFormatter;
import com.jd.robile.plugin.PluginFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 返现详情页面
 */
public class ReceiptDetailsFragment extends PluginFragment implements
		View.OnClickListener {
	ImagePagerAdapter photoAdapter;
	ReceiptBean receipt;
	Plugin plugin;
	private ViewPager imagePager;
	private TextView statusDesc;
	private TextView tipGoods;
	private View photoRoot;
	/**
	 * They start with left disabled and right enabled, and bindReceipt then sets right by the
	 * photo count.
	 */
	ImageView leftArrow, rightArrow;
	private ListView goodsList;
	private Handler handler = new ReceiptDetailsHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_arrow:
			// ViewPager clamps the index, so stepping past the first or last page stays put.
			imagePager.setCurrentItem(imagePager.getCurrentItem() - 1);
			break;
		case R.id.right_arrow:
			imagePager.setCurrentItem(imagePager.getCurrentItem() + 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		plugin = (Plugin) mActivity.getPluginContext();
		// receipt must be present: bindReceipt and requestDetail dereference it without checks.
		receipt = (ReceiptBean) getArguments().getSerializable("intent_receipt");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_receipt_detail, container, false);
		initViews(rootView);
		bindReceipt();
		handler.sendEmptyMessageDelayed(0, 400);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// A detail fetch still pending is dropped with the view; a new view sends it again.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	private void initViews(View rootView) {
		statusDesc = (TextView) rootView.findViewById(R.id.status_desc);//状态描述
		tipGoods = (TextView) rootView.findViewById(R.id.tip_goods);//提示商品
		photoRoot = rootView.findViewById(R.id.vp_root);
		goodsList = (ListView) rootView.findViewById(R.id.goods_list);//商品列表
		goodsList.setFocusable(false);
		leftArrow = (ImageView) rootView.findViewById(R.id.left_arrow);//左边箭头
		leftArrow.setEnabled(false);
		leftArrow.setOnClickListener(this);
		rightArrow = (ImageView) rootView.findViewById(R.id.right_arrow);//右边箭头
		rightArrow.setEnabled(true);
		rightArrow.setOnClickListener(this);
		imagePager = (ViewPager) rootView.findViewById(R.id.img_vp);
		photoAdapter = new ImagePagerAdapter(mActivity, plugin);
		imagePager.setAdapter(photoAdapter);
		imagePager.setOnPageChangeListener(new ReceiptDetailsPageChangeListener(this));
	}

	final void bindReceipt() {
		// 根据状态重新排
		switch (receipt.status) {//面单的状态
		case 0:// 待审核
			statusDesc.setVisibility(View.GONE);
			tipGoods.setText("您选择的商品");
			break;
		case 1:// 返现成功
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
			spannableStringBuilder.append("成功返现金额：");
			SpannableString ss = new SpannableString(
					AmountFormatter.formatAmount(receipt.actualAmount));
			// Only the amount is enlarged, using the sp_16 dimension as an absolute pixel size.
			ss.setSpan(new AbsoluteSizeSpan(mActivity.getResources()
					.getDimensionPixelOffset(R.dimen.sp_16)), 0, ss.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spannableStringBuilder.append(ss);
			spannableStringBuilder.append("");
			statusDesc.setText(spannableStringBuilder);
			statusDesc.setVisibility(View.VISIBLE);
			tipGoods.setText("成功返现的商品");
			break;
		case 2:// 返现失败
			// String concatenation turns a null reason into the text "null".
			statusDesc.setText("" + receipt.rejectReason);//原因
			statusDesc.setVisibility(View.VISIBLE);
			tipGoods.setText("您选择的商品");
			break;
		}

		// 绑定图片列表
		if (photoAdapter.getCount() == 0) {
			String strPhoto = receipt.photoPath;
			if (!TextUtils.isEmpty(strPhoto)) {
				List<String> photoList = new ArrayList<String>();
				// String.split drops trailing empty pieces: "a.jpg,b.jpg," gives two URLs and
				// enables the right arrow, while "a.jpg" gives one and disables it.
				String[] pathArray = strPhoto.split(",");
				for (int i = 0; i < pathArray.length; i++) {
					photoList.add(pathArray[i]);
				}
				if (photoList.size() > 1) {
					rightArrow.setEnabled(true);
				} else {
					rightArrow.setEnabled(false);
				}
				photoAdapter.replaceUrls(photoList);
				photoAdapter.notifyDataSetChanged();
			} else {
				// INVISIBLE keeps the photo area's space in the layout.
				photoRoot.setVisibility(View.INVISIBLE);
			}
		}
		//商品项
		List<ChooseGoodBean> goods = receipt.twList;
		List<ChooseGoodBean> goodsSelected = new ArrayList<ChooseGoodBean>();
		if (goods != null && goods.size() > 0) {
			// For a successful receipt only goods with ischeck 1 and number above 0 are listed. If
			// none qualify, no adapter is set. For the other statuses all goods are listed, and a
			// null or empty list is left alone.
			if (receipt.status == 1) {// 返现成功，只显示返现成功的商品
				for (int i = 0; i < goods.size(); i++) {
					if (goods.get(i).ischeck == 1 && goods.get(i).number > 0) {
						goodsSelected.add(goods.get(i));
					}
				}
				if (goodsSelected.size() > 0) {
					goodsList.setAdapter(new ChooseGoodAdapter(mActivity,goodsSelected));
				}
			} else {
				goodsList.setAdapter(new ChooseGoodAdapter(mActivity, goods));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (plugin != null) {
			// The title is set to empty on each resume.
			plugin.setSimpleTitle("");
		}
	}

	final void requestDetail() {
		plugin.showProgress("");//正在加载数据
		// The detail is looked up by receipt.id, so the bean from the arguments must carry it.
		TicketInfoRequest request = new TicketInfoRequest(receipt.id);
		ReceiptApi.getInstance(mActivity).fetchReceipt(this, request, new ReceiptDetailCallback(this));
	}

}
