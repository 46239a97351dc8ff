/*
 * Scroll listener that additionally receives a view through onScrollView.
 */
package com.jd.plugin.receipt.ui.widget;

import android.view.View;
import android.widget.AbsListView;

public interface HeaderScrollListener extends AbsListView.OnScrollListener
{
  public void onScrollView(View view);
}
