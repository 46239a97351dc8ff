/*
 * Two-value state for the capture screen. It is package-private, so only classes in the capture
 * package can use it.
 */
package com.jd.plugin.receipt.capture;

/**
 * 拍照页状态：取景拍照，或查看已拍照片（可继续拍）
 */
enum CaptureMode {
	TAKE_PICTURE, ADD_PICTURE
}
