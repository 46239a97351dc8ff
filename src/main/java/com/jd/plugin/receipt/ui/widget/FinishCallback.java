/*
 * Called by PowerImageView when playback ends or no movie is loaded.
 */
package com.jd.plugin.receipt.ui.widget;

public interface FinishCallback
{
  public void onFinish();
}
