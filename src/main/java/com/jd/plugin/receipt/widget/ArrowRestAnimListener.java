/*
 * When an animation on the owner's arrow image ends, sets the resting arrow drawable and clears
 * the animation, so the image stays still instead of keeping the animated state.
 */
package com.jd.plugin.receipt.widget;

import android.view.animation.Animation;

import com.jd.plugin.receipt.R;

class ArrowRestAnimListener implements Animation.AnimationListener {

	final HomeTypeView owner;

	ArrowRestAnimListener(HomeTypeView homeTypeView) {
		owner = homeTypeView;
	}

	public void onAnimationEnd(Animation animation) {
		owner.moreIv.setImageResource(R.drawable.home_ic_arrow);
		owner.moreIv.clearAnimation();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
