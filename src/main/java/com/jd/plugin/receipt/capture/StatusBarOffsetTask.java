/*
 * Posted to the mask view so it runs after layout, then gives the mask the status bar height.
 */
package com.jd.plugin.receipt.capture;

import com.jd.plugin.receipt.util.ScreenUtil;

class StatusBarOffsetTask implements Runnable {
	final CaptureFragment fragment;
	
	StatusBarOffsetTask(CaptureFragment captureFragment) {
		this.fragment = captureFragment;
	}

	@Override
	public void run() {
		// 重新确定布局
		fragment.maskView.setStatusBarHeight(
				ScreenUtil.getStatusBarHeight(fragment.mActivity));
	}
	
}
