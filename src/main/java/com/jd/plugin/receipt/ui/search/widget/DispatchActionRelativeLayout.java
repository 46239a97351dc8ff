/*
 * RelativeLayout whose children can be cut off from touches. SearchTitleBarView uses it as the
 * bar's root and calls setEditEnable(false) for read-only mode, so taps land on this layout and
 * its click listener instead of the edit field.
 */
package com.jd.plugin.receipt.ui.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

@SuppressWarnings("unused")
public class DispatchActionRelativeLayout extends RelativeLayout{

	/**
	 * Starts true, so the layout behaves like a plain RelativeLayout until told otherwise.
	 */
	private boolean editEnabled = true;
	
    public DispatchActionRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DispatchActionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchActionRelativeLayout(Context context) {
        super(context);
    }

    // While editing is disabled, all touches are taken by this layout instead of its children
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	if (!editEnabled)
    		return true;
    	return super.onInterceptTouchEvent(ev);
    }

	public void setEditEnable(boolean editEnabled) {
		this.editEnabled = editEnabled;
	}
    
}
