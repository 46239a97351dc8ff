/*
 * Shows top-level goods categories in a horizontal list beside an expand button whose arrow
 * rotates. setAdapterAndCallback must run before scrollToType, selectType or getTypeName, because
 * those read goodsTypeAdapter, which is created only there. List and button clicks go to listener
 * objects that receive this view, and the fields without private are visible to such classes in
 * the same package.
 */
package com.jd.plugin.receipt.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.GoodsTypeBean;
import com.jd.plugin.receipt.ui.adapter.GoodsTypeAdapter;

import java.util.List;

/**
 * 一级类目
 */
public class HomeTypeView extends LinearLayout
{

	private HorizontalListView	homeVl;

	/** 箭头动画播放完的回调 */
	ToggleListener				toggleCallback;

	/** 一级类目适配器 */
	GoodsTypeAdapter			goodsTypeAdapter;

	/** 是否展开 */
	boolean						isMoreExpand;

	/** 箭头转动动画，箭头icon朝下状态 */
	private RotateAnimation		restAnim;

	/** 箭头转动动画.箭头icon朝上状态 */
	RotateAnimation				pressedAnim;

	/** 一级类目点击监听 */
	TextSelectListener					typeCallback;

	/** 展开的箭头 */
	ImageView					moreIv;

	/** 展开的按钮 */
	private View				moreLl;

	public HomeTypeView(Context context)
	{
		super(context);
		initView();
	}

	public HomeTypeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	private void initView()
	{
		// 箭头动画
		pressedAnim = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// Both arrow animations run for 300 ms, rotate about the arrow's centre (0.5 of its own
		// size on each axis) and keep their end rotation through setFillAfter, so the arrow stays
		// turned until the other animation plays.
		pressedAnim.setDuration(300);
		pressedAnim.setFillAfter(true);
		pressedAnim.setAnimationListener(new ArrowPressedAnimListener(this));

		restAnim = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		restAnim.setDuration(300);
		restAnim.setFillAfter(true);
		restAnim.setAnimationListener(new ArrowRestAnimListener(this));

		// 填充布局
		LayoutInflater.from(getContext()).inflate(R.layout.view_hometype, this);

		homeVl = (HorizontalListView) findViewById(R.id.hor_vl);
		moreIv = (ImageView) findViewById(R.id.more);
		moreLl = findViewById(R.id.more_ll);

		// 设置监听
		homeVl.setOnItemClickListener(new HomeTypeItemClickListener(this));

		moreLl.setOnClickListener(new HomeTypeToggleClickListener(this));

	}

	final void collapse()
	{
		// The expanded flag is cleared before the rest animation starts, so anything reading
		// isMoreExpand sees the collapsed state at once.
		isMoreExpand = false;
		moreIv.startAnimation(restAnim);
	}

	public void scrollToType(String typeCode)
	{
		if (!TextUtils.isEmpty(typeCode))
		{
			int position = goodsTypeAdapter.indexOfGoodsType(typeCode);
			goodsTypeAdapter.selectPosition(position);
			// Unlike selectType, this also moves the list to the matching position.
			homeVl.setSelection(position);
		}
	}

	public void finishToggle(boolean isExpand)
	{
		collapse();
		// 收起后通知展开状态监听
		if (isExpand && toggleCallback != null)
		{
			// collapse has just set isMoreExpand to false, so the listener always receives false
			// here, and it is called only when isExpand was true.
			toggleCallback.onToggled(isMoreExpand);
		}
	}

	public void selectType(String typeCode)
	{
		if (!TextUtils.isEmpty(typeCode))
		{
			int pos = goodsTypeAdapter.indexOfGoodsType(typeCode);
			goodsTypeAdapter.selectPosition(pos);
		}
	}

	public String getTypeName(String typeCode)
	{
		// A null or empty code is returned unchanged instead of being looked up.
		String typeName = typeCode;
		if (!TextUtils.isEmpty(typeCode))
		{
			int pos = goodsTypeAdapter.indexOfGoodsType(typeCode);
			typeName = goodsTypeAdapter.getGoodsTypeName(pos);
		}
		return typeName;
	}

	public void setAdapterAndCallback(List<GoodsTypeBean> goodsTypeList, TextSelectListener typeCallback, ToggleListener toggleCallback)
	{
		// 显示数据
		goodsTypeAdapter = new GoodsTypeAdapter(getContext(), goodsTypeList);
		// Each call creates a new adapter, which replaces any earlier one.
		homeVl.setAdapter(goodsTypeAdapter);
		goodsTypeAdapter.notifyDataSetChanged();

		this.typeCallback = typeCallback;
		this.toggleCallback = toggleCallback;
	}
}
