/*
 * Removes the flying picture from its parent when the fly animation ends.
 */
package com.jd.plugin.receipt.ui;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Takes the flying picture away once it has reached the shopping-list button.
 */
class WaresInfoFlyEndListener extends AnimatorListenerAdapter {

	final WaresInfoFragment	fragment;
	private final ImageView	flyView;

	WaresInfoFlyEndListener(final WaresInfoFragment fragment, final ImageView flyView) {
		this.fragment = fragment;
		this.flyView = flyView;
	}

	@Override
	public void onAnimationEnd(final Animator animation) {
		final ViewGroup parent = (ViewGroup) flyView.getParent();
		// This guards against a picture that has already been detached. Animator calls
		// onAnimationEnd after a cancel too, so the picture is removed then as well.
		if (parent != null) {
			parent.removeView(flyView);
		}
	}
}
