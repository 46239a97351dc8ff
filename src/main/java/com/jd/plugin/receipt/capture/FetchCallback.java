/*
 * Reuses the commit callback as it is for capture-screen submissions, so the result page and error
 * toast behave the same way.
 */
package com.jd.plugin.receipt.capture;

import com.jd.plugin.receipt.ui.SelectWaresCommitCallback;

/**
 * 直接提交的结果：成功进入提交成功页，显示理论返现金额
 */
class FetchCallback extends SelectWaresCommitCallback {

	FetchCallback(CaptureFragment fragment) {
		super(fragment);
	}
}
