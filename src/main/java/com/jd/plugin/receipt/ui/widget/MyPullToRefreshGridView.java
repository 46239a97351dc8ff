/*
 * Pull-to-refresh wrapper around a vertically scrolling grid. The base class asks
 * createRefreshableView for the inner grid, which is built here and given a fixed id. The grid
 * keeps a reference back to this wrapper, so empty-view calls reach it, and on newer platforms so
 * do overscroll events.
 */
package com.jd.plugin.receipt.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.plugin.receipt.R;

public class MyPullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView>
{
  public MyPullToRefreshGridView(Context context)
  {
    super(context);
  }

  public MyPullToRefreshGridView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public MyPullToRefreshGridView(Context context, PullToRefreshBase.Mode mode)
  {
    super(context, mode);
  }

  public MyPullToRefreshGridView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style)
  {
    super(context, mode, style);
  }

  protected final GridView createGridView(Context context, AttributeSet attrs)
  {
    GridView gridView;
    // overScrollBy exists from API level 9, so only there is the overscroll-forwarding subclass
    // used; older levels get the plain redirecting grid.
    if (Build.VERSION.SDK_INT >= 9)
      gridView = new OverScrollGridView(this, context, attrs);
    else
      gridView = new CompatGridView(this, context, attrs);
    gridView.setId(R.id.gridview);
    return gridView;
  }

  @Override
  protected GridView createRefreshableView(Context context, AttributeSet attrs)
  {
    return createGridView(context, attrs);
  }

  @Override
  public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection()
  {
    return PullToRefreshBase.Orientation.VERTICAL;
  }
}
