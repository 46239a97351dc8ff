/*
 * Connects ConfirmDialog's buttons to a ConfirmListener: the OK click dismisses and calls
 * onConfirm, and a cancel calls onCancel.
 */
package com.jd.plugin.receipt.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.jd.plugin.receipt.ui.widget.ConfirmDialog;

/**
 * 照片确认框：确定为重拍（onConfirm），取消为保留这张照片（onCancel）。必须二选一，返回键不关闭。
 */
public class TipDialog extends ConfirmDialog implements View.OnClickListener, DialogInterface.OnCancelListener {

	private final ConfirmListener listener;

	public TipDialog(Context context, ConfirmListener listener) {
		super(context);
		this.listener = listener;
		setOkText("重拍");
		setCancelText("保留");
		setOkClickListener(this);
		setOnCancelListener(this);
		// Not cancelable, so the back key and outside taps never reach onCancel; only an explicit
		// cancel() does.
		setCancelable(false);
	}

	public void showTip(String message) {
		setMessage(message);
		show();
	}

	@Override
	public void onClick(View v) {
		dismiss();
		listener.onConfirm();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		listener.onCancel();
	}
}
