package com.jd.plugin.receipt.ui;

import android.graphics.PointF;

import com.nineoldandroids.animation.TypeEvaluator;

/**
 * Places the flying picture on the fragment's curve. Only the fraction counts; the animator has
 * no real start and end values.
 */
class WaresInfoPointEvaluator implements TypeEvaluator<PointF> {

	final WaresInfoFragment	fragment;

	WaresInfoPointEvaluator(final WaresInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public PointF evaluate(final float fraction, final PointF startValue, final PointF endValue) {
		return fragment.pointOnCurve(fraction);
	}
}
