/*
 * Quantity stepper with minus and plus buttons that change count by a fixed step, limited above by
 * step times maxStep. setData must be called before use to set the step, the limit, the images and
 * the listener; until then step and maxCount are 0. Each accepted click updates the number if
 * showNum is set and passes the new count to QuantityListener. A refused click shows a toast
 * instead.
 */
package com.jd.plugin.receipt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.plugin.receipt.R;

public class PlusMinusView extends LinearLayout implements View.OnClickListener {
	private TextView numView;
	private ImageView minusView;
	private ImageView plusView;

	private int count = 1, maxCount, step;
	private boolean showNum;
	private QuantityListener listener;

	public PlusMinusView(Context context) {
		super(context);
		initView();
	}

	public PlusMinusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_plusminus, this);
		plusView = (ImageView) findViewById(R.id.plus);
		minusView = (ImageView) findViewById(R.id.minus);
		numView = (TextView) findViewById(R.id.num);

		plusView.setOnClickListener(this);
		minusView.setOnClickListener(this);
	}
	/**
	 * Shows count whatever showNum is; setCount alone does not update the display, so call this
	 * after it.
	 */
	public void refreshCount() {
		numView.setText("" + count);
	}
	public void setCount(int count) {
		this.count = count;
	}
	/**
	 * 
	 * @param showNum
	 *            是否显示数量
	 * @param initCount
	 *            初始化
	 * @param step
	 *            每次增减步长
	 * @param maxStep
	 *            最多增加多少次步长
	 * @param plusBg
	 *            +号背景图
	 * @param numBg
	 *            数字背景图
	 * @param minusBg
	 *            -号背景图
	 * @param listener
	 *            数量变更监听
	 */
	public void setData(boolean showNum, int initCount, int step, int maxStep,
			int plusBg, int numBg, int minusBg, int plusImgBg, int minusImgBg,
			QuantityListener listener) {
		this.showNum = showNum;
		count = initCount;
		// maxCount caps the count; for example, step 2 and maxStep 5 give 10.
		maxCount = step * maxStep;
		this.step = step;
		numView.setText("" + count);
		numView.setBackgroundResource(numBg);
		plusView.setBackgroundResource(plusBg);
		plusView.setImageResource(plusImgBg);
		minusView.setBackgroundResource(minusBg);
		minusView.setImageResource(minusImgBg);
		this.listener = listener;
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.minus: // 减号
			// Minus is refused once count is at or below step; with step 2, count 4 becomes 2, and
			// the next press is refused.
			if (count <= step) {
				CustomToast.makeText(getContext(), "不能再减少数量了，选择的数量不能少于起返件数！").show();
			} else {
				count -= step;
				if (showNum) {
					numView.setText("" + count);
				}
				if (listener != null) {
					listener.onQuantityChanged(count, -2);
				}
			}
			break;
		case R.id.plus: // 加号
			// Plus is refused at or above maxCount; with step 2 and maxCount 10, pressing at count
			// 10 shows the limit toast.
			if (count >= maxCount) {
				CustomToast.makeText(getContext(), "不能再增加数量了，每个用户最多可返现" + maxCount + "件").show();
			} else {
				count += step;
				if (showNum) {
					numView.setText("" + count);
				}
				if (listener != null) {
					listener.onQuantityChanged(count, 1);
				}
			}
			break;

		default:
			break;
		}
	}
}
