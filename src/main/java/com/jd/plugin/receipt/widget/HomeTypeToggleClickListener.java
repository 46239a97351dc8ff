package com.jd.plugin.receipt.widget;

import android.view.View;

class HomeTypeToggleClickListener implements View.OnClickListener {

	final HomeTypeView owner;

	HomeTypeToggleClickListener(HomeTypeView homeTypeView) {
		owner = homeTypeView;
	}

	public void onClick(View view) {
		// Expanding sets the flag before the animation starts, while collapsing is left to
		// collapse(). The callback sees the new state.
		if (!owner.expanded) {
			owner.expanded = true;
			owner.arrowView.startAnimation(owner.expandAnimation);
		} else {
			owner.collapse();
		}
		if (owner.expandCallback != null)
			owner.expandCallback.onToggled(owner.expanded);
	}
}
