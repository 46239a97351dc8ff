/*
 * Runs on each animation frame. It takes the PointF that WaresInfoPointEvaluator produced and has
 * the fragment place the flying picture there, inside animContainer.
 */
package com.jd.plugin.receipt.ui;

import android.graphics.PointF;
import android.widget.ImageView;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Moves the flying picture to each new point of the curve.
 */
class WaresInfoFlyUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final WaresInfoFragment	fragment;
	private final ImageView	flyView;

	WaresInfoFlyUpdateListener(final WaresInfoFragment fragment, final ImageView flyView) {
		this.fragment = fragment;
		this.flyView = flyView;
	}

	@Override
	public void onAnimationUpdate(final ValueAnimator animation) {
		// The cast requires the animator to use WaresInfoPointEvaluator, so its values are PointF.
		final PointF point = (PointF) animation.getAnimatedValue();
		// The int cast truncates toward zero; a point at (12.7, 40.9) places the picture at (12,
		// 40).
		fragment.positionView(fragment.animContainer, flyView, new int[] { (int) point.x, (int) point.y });
	}
}
