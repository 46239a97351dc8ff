package com.jd.plugin.receipt.ui.widget;

/**
 * Callback for a list's pull-down refresh and its load-more; neither method takes arguments.
 */
public abstract interface ActionCallback
{
  public abstract void onRefresh();

  public abstract void onLoadMore();
}
