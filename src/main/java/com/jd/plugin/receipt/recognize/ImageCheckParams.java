/*
 * Holds the thresholds ReceiptImageChecker uses to judge a receipt photo: gray levels for center
 * brightness and binarization, band proportions, and a bright-pixel fraction. Each getter replaces
 * an unset value with a fallback, where unset means an integer at or below zero or a double below
 * 0.01. The no-arg constructor leaves every field at zero, so an instance built that way returns
 * only fallbacks.
 */
package com.jd.plugin.receipt.recognize;

public class ImageCheckParams {

    /**
     * 中心区域亮度阈值
     */
    private int centerGray;
    /**
     * 二值化阈值
     */
    private int binaryGray;
    /**
     * 白边检测区域比例
     */
    private double scaleWidth;
    /**
     * 白边检测区域比例
     */
    private double scaleHeight;
    /**
     * 中心区域宽高占图片宽高的比例
     */
    private double centerAreaScale;
    /**
     * 白边区域亮像素比例阈值
     */
    private double whitePercentage;

    public ImageCheckParams() {

    }

    public ImageCheckParams(int centerGray, int binaryGray, double scaleWidth, double scaleHeight, double centerAreaScale, double whitePercentage) {
        this.centerGray = centerGray;
        this.binaryGray = binaryGray;
        this.scaleWidth = scaleWidth;
        this.scaleHeight = scaleHeight;
        this.centerAreaScale = centerAreaScale;
        this.whitePercentage = whitePercentage;
    }

    /**
     * For example, a server centerGray of 0 yields 124, while 150 yields 150.
     */
    public int getCenterGray() {
        if (centerGray <= 0) {
            return 124;
        }
        return centerGray;
    }

    public int getBinaryGray() {
        if (binaryGray <= 0) {
            return 128;
        }
        return binaryGray;
    }

    /**
     * A value such as 0.005 counts as unset and yields 4/6, about 0.667.
     */
    public double getScaleWidth() {
        if (scaleWidth < 0.01) {
            return 4d / 6d;
        }
        return scaleWidth;
    }

    public double getScaleHeight() {
        if (scaleHeight < 0.01) {
            return 0.4d;
        }
        return scaleHeight;
    }

    public double getCenterAreaScale() {
        if (centerAreaScale < 0.01) {
            return 1d / 6d;
        }
        return centerAreaScale;
    }

    public double getWhitePercentage() {
        if (whitePercentage < 0.01) {
            return 0.81d;
        }
        return whitePercentage;
    }
}
