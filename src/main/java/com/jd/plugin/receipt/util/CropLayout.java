/*
 * Mutable data holder with no logic; callers read and write the four ints directly.
 */
package com.jd.plugin.receipt.util;

/**
 * 裁剪区域：尺寸与起点偏移（像素）
 */
public class CropLayout {
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
}
