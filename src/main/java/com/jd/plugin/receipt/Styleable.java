package com.jd.plugin.receipt;

/**
 * Styleable attribute arrays of the plug-in's custom views.
 */
public final class Styleable {
    public static final int[] PowerImageView = R.styleable.PowerImageView;
}
