/*
 * Crops a photo file to margins given as fractions of its upright image. Only that region is
 * decoded, through BitmapRegionDecoder, to keep memory low. decodeCropRegion maps the upright crop
 * back into the stored orientation, takes a sample size from the crop's long side, picks decode
 * options from an available-memory estimate, and decodes the region. cropAndSave then rotates it
 * upright, scales its long side to at most 1280 and writes a quality-80 JPEG. Both bitmaps are
 * recycled whether or not the write succeeds.
 */
package com.jd.plugin.receipt.capture.image;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import com.jd.plugin.receipt.util.AmountFormatter;
import com.jd.plugin.receipt.util.BitmapUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 使用系统高级API来节省内存.
 */
public class ImageCropper {

    /**
     * Long-side limit in pixels, used both for the decode sample size and for the final scale.
     */
    private static final float IMAGE_MAX_SIZE = 1280;

    /**
     * calculate scale size.
     *
     * @param bitmapWidth    image width.
     * @param bitmapHeight   image height.
     * @return scale value.
     */
    private static float computeScale(float bitmapWidth, float bitmapHeight) {
        // Returns a divisor of at least 1 for the sample size: 2560x1440 gives 2.0, while
        // 1900x1000 gives about 1.48, which the caller truncates to sample 1.
        float scale = 1.0f;
        float max = bitmapWidth > bitmapHeight ? bitmapWidth : bitmapHeight;
        if (max > IMAGE_MAX_SIZE) {
            scale = max / IMAGE_MAX_SIZE;
        }
        return scale;
    }

    /**
     * Returns a multiplier of at most 1. The limit is a float, so the division is not integer: a
     * long side of 1600 gives 0.8.
     */
    private static float computeScale(int bitmapWidth, int bitmapHeight) {
        float scale = 1f;
        int max = bitmapWidth > bitmapHeight ? bitmapWidth : bitmapHeight;
        if (max > IMAGE_MAX_SIZE) {
            scale = IMAGE_MAX_SIZE / max;
        }
        return scale;
    }

    /**
     * Rotation and scale share one matrix, so a single filtered createBitmap yields the upright
     * image with its long side at most 1280.
     */
    private static Bitmap rotateAndScale(int rotation, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        float scale = computeScale(bitmap.getWidth(), bitmap.getHeight());
        if (rotation != 0) {
            matrix.setRotate(rotation);
        }
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @SuppressLint("NewApi")
    private static Bitmap decodeCropRegion(Context context, String sourcePath, int rotation, float top, float bottom, float side) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        InputStream input = resolver.openInputStream(Uri.fromFile(new File(sourcePath)));
        BitmapRegionDecoder decoder;
        try {
            decoder = BitmapRegionDecoder.newInstance(input, false);
        } finally {
            input.close();
        }
        int originWidth = decoder.getWidth();
        int originHeight = decoder.getHeight();
        Bitmap bitmap = null;
        Matrix matrix = new Matrix();
        if (rotation != 0) {
            // The crop is worked out in upright coordinates, so rotating by the negative angle
            // maps it back onto the stored pixels the decoder reads.
            matrix.setRotate(-rotation);
        }
        RotatedSize rotatedSize = new RotatedSize(originWidth, originHeight, rotation);
        RectF crop = computeCropRect(top, bottom, side, rotatedSize.width(), rotatedSize.height());
        RectF realCrop = new RectF();
        matrix.mapRect(realCrop, crop);
        // Rotation about the origin leaves the mapped rectangle at negative coordinates, and
        // adding the stored width or height shifts it back inside. For rotation 90 and a stored
        // 4000x3000 image, an upright crop of x 300..2700, y 0..4000 maps to x 0..4000, y
        // -2700..-300, and adding 3000 gives y 300..2700.
        float offsetX = realCrop.left < 0 ? originWidth : 0;
        float offsetY = realCrop.top < 0 ? originHeight : 0;
        realCrop.offset(offsetX, offsetY);
        /**
         * decode bitmap.
         */
        BitmapFactory.Options ops = new BitmapFactory.Options();
        // Sample size follows the upright crop's long side, truncated: a 2600x1800 crop gives 2.
        ops.inSampleSize = (int) computeScale(crop.width(), crop.height());
        /**
         * if no enough memory, adjust decode option.
         */
        if (hasEnoughMemory(context, ops.inSampleSize, (int) crop.width(), (int) crop.height(), 4)) {
            // High-quality options are used when four bytes per pixel fit the memory estimate.
            // Otherwise the default options apply, and if even two bytes per pixel don't fit, the
            // sample size is raised to at least 2.
            ops = BitmapUtil.configureHighQuality(ops);
        } else {
            ops = BitmapUtil.configureDefault(ops);
            if (!hasEnoughMemory(context, ops.inSampleSize, (int) crop.width(), (int) crop.height(), 2)) {
                if (ops.inSampleSize < 2) {
                    ops.inSampleSize = 2;
                }
            }
        }
        /**
         * get crop region.
         */
        try {
            // Float edges truncate to whole pixels.
            bitmap = decoder.decodeRegion(new Rect((int) realCrop.left, (int) realCrop.top, (int) realCrop.right, (int) realCrop.bottom), ops);
        } finally {
            // The decoder is released even when decodeRegion throws.
            decoder.recycle();
        }
        return bitmap;
    }

    /**
     * Margins are fractions of the upright size: side 0.05, top 0.18 and bottom 0.1 on 1000x2000
     * give left 50, right 950, top 360 and bottom 1800. Fractions summing to 1 or more on one axis
     * give an empty or inverted rectangle.
     */
    private static RectF computeCropRect(float top, float bottom, float side, int outWidth, int outHeight) {
        RectF result = new RectF();
        float left = outWidth * side;
        float right = outWidth * (1 - side);
        float upper = outHeight * top;
        float lower = outHeight * (1 - bottom);
        result.set(left, upper, right, lower);
        return result;
    }

    /**
     * 根据传入的定位信息裁剪图片.
     *
     * @param context     上下文.
     * @param sourcePath  源文件位置.
     * @param targetPath  输出文件位置.
     * @param rotation    图片旋转角度.
     * @param top         顶部裁剪比例.
     * @param bottom      底部裁剪比例.
     * @param side        左右裁剪比例.
     */
    public static void cropAndSave(Context context, String sourcePath, String targetPath, int rotation, float top, float bottom, float side) throws IOException {
        Bitmap bitmap = null;
        FileOutputStream fos = null;
        Bitmap result = null;
        try {
            bitmap = decodeCropRegion(context, sourcePath, rotation, top, bottom, side);
            /**
             * crop bitmap process.
             */
            if (bitmap != null) {
                // If the region decode returns null, nothing is written and the method returns
                // normally.
                result = rotateAndScale(rotation, bitmap);
                fos = new FileOutputStream(new File(targetPath));
                result.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            }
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
            // Both the region bitmap and its transformed copy are recycled on every path,
            // including a failed write.
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (result != null) {
                result.recycle();
            }
        }
    }

    /**
     * Estimates the need as width*height*bytesPerPixel*3 divided by the sample size squared, and
     * compares it with AmountFormatter's available-memory figure. For example, 2000x1500 at 4
     * bytes with sample 2 needs 9,000,000.
     */
    private static boolean hasEnoughMemory(Context ctx, int inSampleSize, int width, int height, int bytePerPixel) {
        long available = AmountFormatter.getAvailableMemory(ctx);
        long required = width * height * bytePerPixel * 3 / (inSampleSize * inSampleSize);
        return (required < available);
    }

}
