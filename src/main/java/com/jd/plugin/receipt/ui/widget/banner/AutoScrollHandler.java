/*
 * Drives the banner's auto scroll. Each message with what 0 scrolls the pager once at the
 * auto-scroll speed, restores the swipe speed, and schedules the next message after the interval
 * plus the scroll duration. The pager is held weakly, so pending messages don't keep it alive.
 */
package com.jd.plugin.receipt.ui.widget.banner;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AutoScrollHandler extends Handler
{
  private final WeakReference<AutoScrollViewPager> pagerRef;

  public AutoScrollHandler(AutoScrollViewPager pager)
  {
    this.pagerRef = new WeakReference<AutoScrollViewPager>(pager);
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
    case 0:
      AutoScrollViewPager pager = this.pagerRef.get();
      if (pager != null) {
        pager.scroller.setDurationFactor(pager.autoScrollFactor);
        pager.scrollOnce();
        pager.scroller.setDurationFactor(pager.swipeScrollFactor);
        pager.sendScrollMessage(pager.interval + pager.scroller.getDuration());
      }
    }
  }
}
