/*
 * Full-width dropdown that shows goods types in a grid and reports the chosen type id through
 * GoodsTypeSelectListener. The constructor builds the window and grid. setData must be called
 * afterwards to supply the list, the listener and the adapter, because item clicks read that
 * adapter. Dismissing reports an empty id to any listener that is set.
 */
package com.jd.plugin.receipt.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.GoodsTypeBean;
import com.jd.plugin.receipt.ui.adapter.GoodsTypeAdapter;

import java.util.List;

public class GoodsTypePopup extends PopupWindow {
	private List<GoodsTypeBean> goodsTypes;
	private Context context;
	private GridView gridView;
	GoodsTypeAdapter adapter;
	GoodsTypeSelectListener listener;

	public GoodsTypePopup(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		// A transparent background is set along with outside-touchable and focusable, so a touch
		// outside the window can dismiss it.
		setBackgroundDrawable(new ColorDrawable(0));
		// The width comes from the context cast to Activity, so the popup must be created with an
		// Activity context.
		setWidth(((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth());
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		
		setOutsideTouchable(true);
		setFocusable(true);

		View view = LayoutInflater.from(context).inflate(
				R.layout.view_goodstype_morepop, null);
		setContentView(view);
		gridView = (GridView) getContentView().findViewById(R.id.gv);
		gridView.setOnItemClickListener(new GoodsTypeItemClickListener(this));
	}

	public void setData(List<GoodsTypeBean> data, GoodsTypeSelectListener listener) {
		this.goodsTypes = data;
		this.listener = listener;
		adapter = new GoodsTypeAdapter(context, goodsTypes);
		gridView.setAdapter(adapter);
	}
	@Override
	public void dismiss() {
		if (listener != null) {
			listener.onSelected("");
		}
		super.dismiss();
	}
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}

}
