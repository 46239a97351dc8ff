/*
 * Records the list view's header content height once the first layout pass completes, then
 * unregisters itself. It also sets totalHeight to the view's height, but only while it is still
 * zero.
 */
package com.jd.plugin.receipt.ui.widget;

import android.view.ViewTreeObserver;

class CPListViewLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  CPListViewLayoutListener(CPListView cpListView)
  {
    this.listView = cpListView;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onGlobalLayout()
  {
    this.listView.mHeaderViewHeight = this.listView.mHeaderViewContent.getHeight();
    this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    if (this.listView.totalHeight == 0.0F)
      this.listView.totalHeight = this.listView.getHeight();
  }
  final CPListView listView;
}
