/*
 * Progress dialog that shows a rotating image and an optional message. Both constructors inflate a
 * layout through initView, which loads the rotation animation and gives it a linear interpolator
 * so it spins at an even speed. show restarts that animation each time and dismiss stops it. A
 * custom layout passed to the three-argument constructor must still contain the loadingImageView
 * id, because show and dismiss use that view without a null check.
 */
package com.jd.plugin.receipt.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.util.AmountFormatter;

public class LoadingDialog extends Dialog{
	
	private ImageView loadingView = null;
	private TextView msgView = null;
	private Animation rotateAnim;
	public LoadingDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
		initView(context, R.layout.cp_progressdialog);
	}
	
	public LoadingDialog(Context context, int layoutId, boolean flag){
		super(context, R.style.CustomProgressDialog);
		initView(context, layoutId);
	}
	private void initView(Context context, int layoutId){
		setContentView(layoutId);
		this.getWindow().getAttributes().gravity = Gravity.CENTER;
		loadingView = (ImageView) findViewById(R.id.loadingImageView);
		AmountFormatter.applyProgressStyle(loadingView);
		msgView = (TextView) findViewById(R.id.id_tv_loadingmsg);
		
		rotateAnim = AnimationUtils.loadAnimation(context,R.anim.rotate);  //加载动画资源文件  
        LinearInterpolator lin = new LinearInterpolator();  //设置插值器  
        rotateAnim.setInterpolator(lin);
	}
	/**
	 * Returns this so calls can be chained; a layout without the message view ignores the text.
	 */
	public LoadingDialog setMessage(String message) {
		if (msgView != null) {
			msgView.setText(message);
		}
		return this;
	}
	
	public void setMessageVisibility(int visibility){
		if (msgView != null) {
			msgView.setVisibility(visibility);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		loadingView.clearAnimation();
	}

	@Override
	public void show() {
		super.show();
		// Clearing first makes each show restart the spin from the beginning.
		loadingView.clearAnimation();
		loadingView.startAnimation(rotateAnim);
	}
}
