/*
 * Grid view that hands setEmptyView to the owning pull-to-refresh wrapper. The wrapper can call
 * setEmptyViewInternal to reach the grid's own empty-view handling.
 */
package com.jd.plugin.receipt.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.jd.plugin.receipt.widget.LineGridView;

class CompatGridView extends LineGridView
  implements EmptyViewMethodAccessor
{
  public CompatGridView(MyPullToRefreshGridView refreshGridView, Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.pullToRefreshView = refreshGridView;
  }

  @Override
  public void setEmptyView(View emptyView)
  {
    this.pullToRefreshView.setEmptyView(emptyView);
  }

  @Override
  public void setEmptyViewInternal(View emptyView)
  {
    // Bypasses the redirect above, so the wrapper can set the empty view without the call looping
    // back into itself.
    super.setEmptyView(emptyView);
  }
  final MyPullToRefreshGridView pullToRefreshView;
}
