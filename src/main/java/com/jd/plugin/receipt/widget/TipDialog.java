package com.jd.plugin.receipt.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jd.plugin.receipt.R;

/**
 * 照片确认框：确定为重拍（onConfirm），取消为保留这张照片（onCancel）。必须二选一，返回键不关闭。
 */
public class TipDialog extends Dialog implements View.OnClickListener {

	private final ConfirmListener listener;
	private final TextView messageText;

	public TipDialog(Context context, ConfirmListener listener) {
		super(context, R.style.alert_dialog);
		this.listener = listener;
		View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
		messageText = (TextView) view.findViewById(R.id.msg_txt);
		TextView okButton = (TextView) view.findViewById(R.id.ok_btn);
		TextView cancelButton = (TextView) view.findViewById(R.id.cancle);
		okButton.setText("重拍");
		cancelButton.setText("保留");
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		setCancelable(false);
		setContentView(view);
	}

	public void showTip(String message) {
		messageText.setText(message);
		show();
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.ok_btn) {
			listener.onConfirm();
		} else {
			listener.onCancel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 宽度为屏幕的80%
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
		p.gravity = Gravity.CENTER;
		getWindow().setAttributes(p);
	}
}
