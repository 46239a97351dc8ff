/*
 * When an arrow animation on a HomeTypeView ends, sets the arrow image to the pressed drawable and
 * clears the animation, so the image stays still on that drawable.
 */
package com.jd.plugin.receipt.widget;

import android.view.animation.Animation;

import com.jd.plugin.receipt.R;

class ArrowPressedAnimListener implements Animation.AnimationListener {

	final HomeTypeView owner;

	ArrowPressedAnimListener(HomeTypeView homeTypeView) {
		owner = homeTypeView;
	}

	public void onAnimationEnd(Animation animation) {
		owner.moreIv.setImageResource(R.drawable.home_ic_arrow_pressed);
		owner.moreIv.clearAnimation();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
