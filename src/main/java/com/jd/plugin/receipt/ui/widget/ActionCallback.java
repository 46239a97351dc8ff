package com.jd.plugin.receipt.ui.widget;

/**
 * Callback for a primary and a secondary action; neither method takes arguments.
 */
public abstract interface ActionCallback
{
  public abstract void onPrimary();

  public abstract void onSecondary();
}
