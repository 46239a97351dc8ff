/*
 * Decides whether a bitmap looks like a usable receipt photo, using the thresholds installed by
 * setParams, or the fallback defaults until then. checkFile decodes a file and passes it to
 * checkBitmap. checkBitmap crops off the margins and copies the remaining pixels into one array,
 * which both checks read. An image passes only if its center region's average gray exceeds
 * getCenterGray and one of two central bands is more than getWhitePercentage bright. Running out
 * of memory while copying yields false.
 */
package com.jd.plugin.receipt.recognize;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jd.plugin.receipt.util.Logger;

public class ReceiptImageChecker {

    /**
     * Shared by every check and replaced as a whole by setParams.
     */
    private static ImageCheckParams params = new ImageCheckParams();

    public static void setParams(ImageCheckParams imageCheckParams) {
        params = imageCheckParams;
    }

    /**
     * @param topMarginScale    距离顶部距离占发票高度比例
     * @param bottomMarginScale 距离底部距离占发票高度比例
     * @param sideMarginScale   左右边距占发票宽度比例
     */
    public static boolean checkBitmap(Bitmap bitmap, float topMarginScale, float bottomMarginScale, float sideMarginScale) {
        if (topMarginScale < 0 || bottomMarginScale < 0 || sideMarginScale < 0) {
            return false;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Example: a 1000x800 bitmap with margins of 0.1, 0.1 and 0.05 gives top 80 and left 50,
        // leaving a 900x640 crop.
        int top = (int) (topMarginScale * h);
        int left = (int) (sideMarginScale * w);
        int width = w - left * 2;
        int height = h - top - (int) (bottomMarginScale * h);
        // Margins that meet or cross leave no crop, so the image fails.
        if (width <= 0 || height <= 0) {
            return false;
        }

        int[] pixels;
        try {
            pixels = new int[width * height];
            // A stride equal to the width packs the rows contiguously, so row i starts at index
            // i*width, as both scans assume.
            bitmap.getPixels(pixels, 0, width, left, top, width, height);
            boolean centerBright = isCenterBright(pixels, width, height);
            if (!centerBright) {
                return false;
            }
            return checkPercentage(pixels, width, height);
        } catch (OutOfMemoryError e) {
            return false;
        }
    }

    public static boolean checkFile(String filePath, boolean isCamera, float topMarginScale, float bottomMarginScale, float sideMarginScale) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return false;
        }
        // Images not taken by the camera keep their full top; the bottom and side margins apply
        // either way.
        topMarginScale = isCamera ? topMarginScale : 0;
        return checkBitmap(bitmap, topMarginScale, bottomMarginScale, sideMarginScale);
    }

    /**
     * 判断中心区域是否是亮区域
     *
     * @param pixels
     * @param width
     * @param height
     * @return true:是, false没有
     */
    private static boolean isCenterBright(int[] pixels, int width, int height) {
        long pixValues = 0;
        int centerw = width / 2;
        int centerh = height / 2;
        // For a 900x640 crop at the default scale of 1/6, spliter is 75 and spliterh is 53, so the
        // box spans columns 375 to 524 and rows 267 to 372.
        int spliter = (int) (width * params.getCenterAreaScale() / 2.0);
        int spliterh = (int) (height * params.getCenterAreaScale() / 2.0);
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                if (!(j >= centerw - spliter && j < centerw + spliter && i >= centerh - spliterh && i < centerh + spliterh)) {
                    continue;
                }
                int pixIdx = j + i * width;
                int red = (pixels[pixIdx] & 0xff0000) >> 16;
                int green = (pixels[pixIdx] & 0xff00) >> 8;
                int blue = (pixels[pixIdx] & 0xff);
                // With weights 0.3, 0.59 and 0.11, pixel 0xFF8040 gives 76.5+75.52+7.04=159.06,
                // truncated to 159; the alpha channel is ignored.
                pixValues += (int) (green * 0.59 + red * 0.3 + blue * 0.11);//灰度值
            }
        }
        // This is the box's pixel count: 75*53*4 = 15900 = 150*106 in the example above.
        int calc = (spliter * spliterh) * 4;
        int averagePixValue = (int) (pixValues / (long) calc);
        Logger.log("averagePixValue:" + averagePixValue);

        return Math.abs(averagePixValue) > params.getCenterGray();
    }

    /**
     * 检测四边像素亮区比例
     *
     * @param pixels
     * @param width
     * @param height
     */
    private static boolean checkPercentage(int[] pixels, int width, int height) {
        int centerw = width / 2;
        int centerh = height / 2;

        int bright_h = 0;
        int black_h = 0;
        // The _h box takes its half-width from scaleHeight and its half-height from scaleWidth;
        // the _v box does the reverse. For 900x640 with the defaults, _h spans columns 270 to 629
        // and rows 107 to 532, and _v spans columns 150 to 749 and rows 192 to 447.
        int spliter_h = (int) (width * params.getScaleHeight() / 2.0);
        int spliterh_h = (int) (height * params.getScaleWidth() / 2.0);

        int bright_v = 0;
        int black_v = 0;
        int spliter_v = (int) (width * params.getScaleWidth() / 2.0);
        int spliterh_v = (int) (height * params.getScaleHeight() / 2.0);

        for (int i = 0, k = 0; i < height; i++) {
            for (int j = 0; j < width; j++, k++) {
                int red = (pixels[k] >> 16) & 0xff;
                int green = ((pixels[k] >> 8) & 0xff);
                int blue = (pixels[k] & 0xff);
                int gray = (int) (green * 0.59d + red * 0.30d + blue * 0.11d);//灰度值
                if (gray >= params.getBinaryGray()) {//判断为亮区
                    // The _h test runs first, so a pixel inside both boxes counts only toward _h;
                    // the _v counts therefore cover the _v box minus the overlap.
                    if (j >= centerw - spliter_h && j < centerw + spliter_h && i >= centerh - spliterh_h && i < centerh + spliterh_h) {
                        bright_h++;
                    } else if (j >= centerw - spliter_v && j < centerw + spliter_v && i >= centerh - spliterh_v && i < centerh + spliterh_v) {
                        bright_v++;
                    }
                } else {
                    if (j >= centerw - spliter_h && j < centerw + spliter_h && i >= centerh - spliterh_h && i < centerh + spliterh_h) {
                        black_h++;
                    } else if (j >= centerw - spliter_v && j < centerw + spliter_v && i >= centerh - spliterh_v && i < centerh + spliterh_v) {
                        black_v++;
                    }

                }
            }
        }
        // horiPercentage is computed from the _v counts and verticalPercentage from the _h counts;
        // either one above getWhitePercentage (0.81 by default) passes the image.
        double horiPercentage = bright_v * 1D / (bright_v + black_v);
        double verticalPercentage = bright_h * 1D / (bright_h + black_h);
        Logger.log("horiPercentage:" + horiPercentage);
        Logger.log("verticalPercentage:" + verticalPercentage);
        return horiPercentage > params.getWhitePercentage() || verticalPercentage > params.getWhitePercentage();
    }
}
