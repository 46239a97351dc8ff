/*
 * Click handler that starts a load-more on the list only when pull-loading is enabled and the list
 * reports being idle.
 */
package com.jd.plugin.receipt.ui.widget;

import android.view.View;

class CPListViewLoadMoreListener
  implements View.OnClickListener
{
  CPListViewLoadMoreListener(CPListView cpListView)
  {
    this.listView = cpListView;
  }

  @Override
  public void onClick(View v)
  {
    if ((this.listView.mEnablePullLoad) && 
      (this.listView.isIdle()))
      this.listView.startLoadMore();
  }
  final CPListView listView;
}
