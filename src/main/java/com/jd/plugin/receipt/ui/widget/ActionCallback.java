package com.jd.plugin.receipt.ui.widget;

/**
 * Callback for a list's pull-down refresh and its load-more; neither method takes arguments.
 */
public interface ActionCallback
{
  public void onRefresh();

  public void onLoadMore();
}
