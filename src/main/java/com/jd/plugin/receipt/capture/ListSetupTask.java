/*
 * Posted to the list so it runs after layout: hides the title bar and builds the footer from
 * bottomRatio. It adds the footer before setAdapter, which older platform versions require. It
 * then scrolls and applies the TAKE_PICTURE controls, which starts preview.
 */
package com.jd.plugin.receipt.capture;

import android.view.View;

/**
 * 布局完成后初始化图片列表
 */
class ListSetupTask implements Runnable {
	final CaptureFragment fragment;
	
	ListSetupTask(CaptureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// 隐藏标题栏
		fragment.plugin.mTitleBar.setVisibility(View.GONE);
        // 创建列表底部占位视图
    	fragment.footerView = fragment.createFooterView();
		fragment.picsList.addFooterView(fragment.footerView);
		fragment.picsList.setAdapter(fragment.picsAdapter);
		// 向下滚动至底端
		fragment.picsList.setSelection(fragment.picsList.getBottom());
		fragment.updateButtons(false);
	}
	
}
