/*
 * Compound view that shows an icon, a title and a number, inflated from its own layout in both
 * constructors. setData fills the icon and title and puts a placeholder in the number field until
 * setNum supplies the value, either as an int or as text.
 */
package com.jd.plugin.receipt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.plugin.receipt.R;

/**
 * 中心功能按钮
 */
public class ReceiptCenterBtn extends LinearLayout {
	private ImageView iconView;
	private TextView titleView;
	private TextView numView;

	public ReceiptCenterBtn(Context context) {
		super(context);
		initView();
	}

	public ReceiptCenterBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_receipt_center_btn, this);
		iconView = (ImageView) findViewById(R.id.icon);
		titleView = (TextView) findViewById(R.id.title);
		numView = (TextView) findViewById(R.id.num);
	}

	public void setData(int icon, String name) {
		iconView.setImageResource(icon);
		titleView.setText(name);
		numView.setText("- -");
	}

	public void setNum(int num) {
		numView.setText("" + num);
	}
	
	public void setNum(String num) {
		// Concatenating with an empty string turns a null argument into the text "null".
		numView.setText("" + num);
	}
}
