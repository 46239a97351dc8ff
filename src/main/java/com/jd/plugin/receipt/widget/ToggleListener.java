package com.jd.plugin.receipt.widget;

/**
 * Receives whether the home type view is expanded after a toggle click.
 */
public interface ToggleListener {
	public void onToggled(boolean expanded);
}
