/*
 * Shows centered toasts with a custom layout through one shared Toast instance, created lazily
 * from the application context. makeText reuses that instance, stores the text, inflates a fresh
 * view holding it and picks the duration from its length. show then skips display when the stored
 * message is empty.
 */
package com.jd.plugin.receipt.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.plugin.receipt.R;

public class CustomToast extends Toast {

	private static CustomToast instance = null;
	private CharSequence message = null;

	private CustomToast(Context context) {
		super(context);
	}
	
	private static CustomToast getInstance(Context context) {
		if (instance == null) {
			synchronized (CustomToast.class) {
				if (instance == null) {
					instance = new CustomToast(context);
				}
			}
		}
		return instance;
	}
	
	public static CustomToast makeText(Context context, CharSequence text) {
		// The instance is built from the application context, so the shared toast does not keep
		// the calling activity alive.
		CustomToast result = getInstance(context.getApplicationContext());
		result.setMessage(text);
		
		LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.cp_toast, null);
		TextView tv = (TextView) view.findViewById(R.id.txt_tip);
		tv.setText(text);

		result.setView(view);
		result.setGravity(Gravity.CENTER, 0, 0);
		// Text longer than 20 characters gets the long duration; for example 25 characters gives
		// LENGTH_LONG, while 20 gives LENGTH_SHORT.
		if (text != null && text.length() > 20) {
			result.setDuration(Toast.LENGTH_LONG);
		}
		else {
			result.setDuration(Toast.LENGTH_SHORT);
		}
		return result;
	}
	
	public void setMessage(CharSequence msg) {
		this.message = msg;
	}
	
	@Override
	public void show() {
		// A null or empty message is skipped without showing anything.
		if (!TextUtils.isEmpty(message)) {
			super.show();
		}
	}
}
