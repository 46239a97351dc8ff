/*
 * Holds an image's width and height after rotation by a whole number of degrees.
 */
package com.jd.plugin.receipt.capture.image;

/**
 * 旋转后的图片尺寸：90或270度时宽高互换
 */
class RotatedSize {
    private final int width;
    private final int height;

    RotatedSize(int width, int height, int rotation) {
        // Example: 1920x1080 at 90 gives 1080x1920; at 180 it stays 1920x1080. At -90, -90 % 180
        // is -90, which is not 0, so the sides still swap.
        boolean swap = rotation % 180 != 0;
        this.width = swap ? height : width;
        this.height = swap ? width : height;
    }

    int width() {
        return width;
    }

    int height() {
        return height;
    }
}
