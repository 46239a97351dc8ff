/*
 * Processes the camera photo on the older-SDK path using whole bitmaps. It decodes a subsampled
 * copy, rotates it upright and trims the sides and bottom. It then fits the result to a target
 * aspect ratio, scales its long side to at most 1280 and writes a quality-100 JPEG. previewRatio
 * chooses the fit: at 1 or more the ratio window is centred vertically, and below 1 only the lower
 * part of the image is kept.
 */
package com.jd.plugin.receipt.capture.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.jd.plugin.receipt.util.BitmapUtil;
import com.jd.plugin.receipt.util.CropLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用于处理拍摄图片：旋转、裁剪、缩放.
 */
public class PhotoCropper {

    /**
     * Long-side limit in pixels for the saved image.
     */
    private static final int IMAGE_MAX_SIZE = 1280;

    /**
     * Returns a multiplier of at most 1: a long side of 2560 gives 0.5, and one of 1280 or less
     * gives 1.
     */
    private static float computeScale(int bitmapWidth, int bitmapHeight) {
        float scale = 1f;
        int max = bitmapWidth > bitmapHeight ? bitmapWidth : bitmapHeight;
        if (max > IMAGE_MAX_SIZE) {
            scale = IMAGE_MAX_SIZE / (float) max;
        }
        return scale;
    }

    /**
     * bitmap recompress.
     *
     * @param bitmap   bitmap instance.
     * @return new bitmap instance store the recompress bitmap data.
     */
    private static Bitmap recompressBitmap(Bitmap bitmap) {
        // Round-trips the bitmap through a quality-70 JPEG in memory and returns the newly decoded
        // copy; the argument itself is not recycled here.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        ByteArrayInputStream bais = new ByteArrayInputStream(
                baos.toByteArray()
        );
        return BitmapFactory.decodeStream(bais, null, null);
    }

    /**
     * 根据限制大小进行缩放.
     * 
     * 
     * @param bitmapOptions 初始化的options.
     * @param imagePath 图片路径.
     * @return Bitmap.
     */
    private static Bitmap decodeScaledBitmap(
            BitmapFactory.Options bitmapOptions,
            String imagePath
    ) {
        final float MAX_WIDTH = 1920;
        final float MAX_HEIGHT = 1080;
        // The first decode only fills outWidth and outHeight; the second decodes pixels with the
        // chosen sample size.
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bitmapOptions);

        bitmapOptions.inJustDecodeBounds = false;
        int scale = 1;
        // Landscape images are measured against 1920 wide and portrait ones against 1080 tall,
        // truncating the result: 4000x3000 gives 2, and 3000x4000 gives 3 (4000/1080 ≈ 3.7).
        // Square images and those within the limit keep 1.
        if (
                bitmapOptions.outWidth > bitmapOptions.outHeight
                        && bitmapOptions.outWidth > MAX_WIDTH
                ) {
            scale = (int) (bitmapOptions.outWidth / MAX_WIDTH);
        } else if (
                bitmapOptions.outWidth < bitmapOptions.outHeight
                        && bitmapOptions.outHeight > MAX_HEIGHT
                ) {
            scale = (int) (bitmapOptions.outHeight / MAX_HEIGHT);
        }
        if (scale <= 0) {
            scale = 1;
        }
        bitmapOptions.inSampleSize = scale;
        return recompressBitmap(
                BitmapFactory.decodeFile(imagePath, bitmapOptions)
        );
    }
    
    /**
     * When the image is narrower than ratio, keeps the full width, sets the height to width/ratio
     * and centres it vertically; otherwise it returns the whole image. For 1000x2000 at 0.5625 the
     * height is 1777 and offsetY is 111.
     */
    private static CropLayout computeCropLayout(float ratio, int bitmapWidth, int bitmapHeight) {
        CropLayout result = new CropLayout();
        result.width = bitmapWidth;
        result.height = bitmapHeight;
        result.offsetX = 0;
        result.offsetY = 0;
        float currentRatio = bitmapWidth / (bitmapHeight * 1.0f);
        boolean ok = !(currentRatio < ratio);
        if (!ok) {
            result.width = bitmapWidth;
            result.height = (int) (result.width / ratio);
            result.offsetX = 0;
            result.offsetY = (bitmapHeight - result.height) / 2;
        }
        return result;
    }
    
    /**
     * Like computeCropLayout, but the window starts at top instead of being centred. Callers pass
     * the height below top, so top plus the window height stays within the bitmap.
     */
    private static CropLayout computeCropLayoutWithTop(float ratio, int bitmapWidth, int bitmapHeight, int top) {
        CropLayout result = new CropLayout();
        result.width = bitmapWidth;
        result.height = bitmapHeight;
        result.offsetX = 0;
        result.offsetY = top;
        float currentRatio = bitmapWidth / (bitmapHeight * 1.0f);
        boolean ok = !(currentRatio < ratio);
        if (!ok) {
            result.width = bitmapWidth;
            result.height = (int) (result.width / ratio);
            result.offsetX = 0;
            result.offsetY = top;
        }
        return result;
    }

    /**
     * 裁剪文件.
     *
     * 处理相机拍摄的图片，包括放大缩小、旋转、剪切
     * 
     * @param rotation          图片旋转角度
     * @param ratio             图片宽高比
     * @param previewRatio      图片预览区域占手机屏幕比例系数
     * @param pathFrom          原始图片路径
     * @param pathTo            处理后图片路径
     * @param cropHeight        裁剪图片高度比例系数
     * @param cropInset         剪切图片宽度比例系数 
     * @throws FileNotFoundException    Exception.
     */
    public static void cropAndSave(
            int rotation,
            float ratio,
            float previewRatio,
            String pathFrom,
            String pathTo,
            float cropHeight,
            float cropInset
    ) throws FileNotFoundException {
        System.gc();
        BitmapFactory.Options opts = BitmapUtil.newOptions();
        Bitmap bitmap = decodeScaledBitmap(opts, pathFrom);
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation);
            // Rotation produces a new upright bitmap; the unrotated one is recycled at once and
            // replaced.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            bitmap = rotated;
        }
        cropAndSaveBitmap(bitmap, ratio, previewRatio, pathTo, cropHeight, cropInset);
    }

    private static void cropAndSaveBitmap(
            Bitmap bitmap,
            float ratio,
            float previewRatio,
            String pathTo,
            float cropHeight,
            float cropInset
    ) throws FileNotFoundException {
        Bitmap cropped = null;
        
        // 先按比例剪切左右和底部
        int top = (int)(bitmap.getHeight() * (1-previewRatio));
        // Each side loses cropInset of the width and the bottom loses cropHeight of the height,
        // while the top is kept. A 1000x2000 bitmap with cropInset 0.05 and cropHeight 0.1 keeps x
        // 50..950 and rows 0..1800. The top offset above is taken from the untrimmed height.
        int inset = bitmap.getWidth() - (int)(bitmap.getWidth() * 2 * cropInset);
        int height = bitmap.getHeight() - (int)(bitmap.getHeight() * cropHeight);
        
        cropped = Bitmap.createBitmap(bitmap, (int)(bitmap.getWidth() * cropInset), 0, inset, height, null, true);

        Bitmap output = null;
        
        // CaptureTask passes previewRatio 1 without a top bar and 0.82 with one.
        if (previewRatio >= 1) {
            // 1)宽高比相差很小时直接使用，必要时缩放
            if (Math.abs(ratio - cropped.getWidth() / (float)cropped.getHeight()) < 0.02) {
                // Within 0.02 of the target ratio the trimmed image is kept whole. It is used as
                // output directly when both sides are within 1280, and scaled down otherwise.
                if (cropped.getWidth() <= IMAGE_MAX_SIZE && cropped.getHeight() <= IMAGE_MAX_SIZE) {
                    output = cropped;
                } else {
                    float scale = computeScale(cropped.getWidth(), cropped.getHeight());
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);                                                                                          
                    output = Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(), cropped.getHeight(), matrix, true);
                }
            } else {
                // 2)否则按宽高比垂直居中裁剪
                CropLayout layout = computeCropLayout(ratio, cropped.getWidth(), cropped.getHeight());
                // Otherwise computeCropLayout centres a window of the target ratio vertically, and
                // that window is scaled so its long side is at most 1280.
                float scale = computeScale(layout.width, layout.height);
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                output = Bitmap.createBitmap(cropped, layout.offsetX, layout.offsetY, layout.width, layout.height, matrix, true);
            }
        } else {
            // 1)宽高比相差很小时只保留下方 previewRatio 高度的区域
            if (Math.abs(ratio - (cropped.getWidth() / (float)cropped.getHeight())) < 0.03) {
                // Within 0.03 of the ratio, only the lower previewRatio of the height is kept. At
                // 900x1800 and 0.82 the window starts at row 324, is 1476 tall and is scaled by
                // 1280/1476 ≈ 0.867.
                float scale = computeScale(cropped.getWidth(), (int)(cropped.getHeight() * previewRatio));
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);                                                                                          
                output = Bitmap.createBitmap(cropped, 0, 
                                (int)(cropped.getHeight() * (1-previewRatio)), cropped.getWidth(), 
                                (int)(cropped.getHeight() * previewRatio), matrix, true);
            } else {
                // 2)否则从 top 开始按宽高比裁剪
                CropLayout layout = computeCropLayoutWithTop(ratio, cropped.getWidth(), cropped.getHeight() - top, top);
                // Otherwise the window starts at top, dropping the rows above the preview. Because
                // top comes from the untrimmed height, a 2000-high bitmap at 0.82 gives top 360
                // even after the bottom trim.
                float scale = computeScale(layout.width, layout.height);
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                output = Bitmap.createBitmap(cropped, layout.offsetX, layout.offsetY, layout.width, layout.height, matrix, true);
            }
        }
        
        FileOutputStream fos = null;
        try {
            // Written at quality 100. The stream is closed and both cropped and output are
            // recycled whether or not the write succeeds.
            fos = new FileOutputStream(new File(pathTo));
            output.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            throw e;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            cropped.recycle();
            output.recycle();
        }
    }
}
