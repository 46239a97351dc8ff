/*
 * Scroller that multiplies every startScroll duration by a settable factor, so the pager can slow
 * down or speed up page transitions.
 */
package com.jd.plugin.receipt.ui.widget.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SpeedScroller extends Scroller
{
  private double durationFactor = 1.0D;

  public SpeedScroller(Context context, Interpolator interpolator) {
    super(context, interpolator);
  }

  public void setDurationFactor(double durationFactor) {
    this.durationFactor = durationFactor;
  }

  @Override
  public void startScroll(int startX, int startY, int dx, int dy, int duration)
  {
    // Example: 250 ms with factor 2.0 becomes 500 ms; the product is truncated to int.
    super.startScroll(startX, startY, dx, dy, (int)(duration * this.durationFactor));
  }
}
