/*
 * Grid for API 9 and up that forwards each overscroll to the pull-to-refresh helper, so the
 * wrapper can react to pulls past the grid's edge.
 */
package com.jd.plugin.receipt.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.OverscrollHelper;

@TargetApi(9)
final class OverScrollGridView extends CompatGridView
{
  public OverScrollGridView(MyPullToRefreshGridView refreshGridView, Context context, AttributeSet attrs)
  {
    super(refreshGridView, context, attrs);
    this.gridView = refreshGridView;
  }

  @Override
  protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent)
  {
    // The normal overscroll runs first and its result is returned unchanged; the helper call only
    // adds the wrapper's response.
    boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

    OverscrollHelper.overScrollBy(this.gridView, deltaX, scrollX, deltaY, scrollY, isTouchEvent);

    return returnValue;
  }
  final MyPullToRefreshGridView gridView;
}
