/*
 * Toggles the owner's expanded state. Expanding sets the flag and plays the arrow animation;
 * collapsing is handed to collapse. toggleCallback then gets the resulting state.
 */
package com.jd.plugin.receipt.widget;

import android.view.View;

class HomeTypeToggleClickListener implements View.OnClickListener {

	final HomeTypeView owner;

	HomeTypeToggleClickListener(HomeTypeView homeTypeView) {
		owner = homeTypeView;
	}

	public void onClick(View view) {
		if (!owner.isMoreExpand) {
			owner.isMoreExpand = true;
			owner.moreIv.startAnimation(owner.pressedAnim);
		} else {
			owner.collapse();
		}
		if (owner.toggleCallback != null)
			owner.toggleCallback.onToggled(owner.isMoreExpand);
	}
}
