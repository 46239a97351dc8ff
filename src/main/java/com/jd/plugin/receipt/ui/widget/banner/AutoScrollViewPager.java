package com.jd.plugin.receipt.ui.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * Banner pager that moves on by itself every interval. startAutoScroll() starts and stopAutoScroll()
 * stops the automatic scrolling; AutoScrollHandler performs each step.
 */
public class AutoScrollViewPager extends ViewPager
{
  SpeedScroller scroller;
  double autoScrollFactor = 1.0D;
  double swipeScrollFactor = 1.0D;
  long interval = 5000;

  private final AutoScrollHandler handler = new AutoScrollHandler(this);
  // 0 moves to the previous page, 1 to the next one
  private int direction = 1;
  private boolean cycle = true;
  private boolean borderAnimation = true;
  private boolean stopScrollWhenTouch = true;
  private boolean canScroll = true;
  private boolean autoScroll = false;
  private boolean stoppedByTouch = false;

  public AutoScrollViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    installScroller();
  }

  /**
   * ViewPager keeps its Scroller private, so the SpeedScroller replaces it by reflection, with the
   * pager's own interpolator.
   */
  private void installScroller()
  {
    Interpolator interpolator = null;
    try {
      Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
      interpolatorField.setAccessible(true);
      interpolator = (Interpolator)interpolatorField.get(null);
    } catch (Exception e) {
      e.printStackTrace();
    }
    scroller = new SpeedScroller(getContext(), interpolator);
    try {
      Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
      scrollerField.setAccessible(true);
      scrollerField.set(this, scroller);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Starts automatic scrolling; the first step comes after one interval.
   */
  public void startAutoScroll()
  {
    autoScroll = true;
    sendScrollMessage(interval);
  }

  /**
   * Stops automatic scrolling.
   */
  public void stopAutoScroll()
  {
    autoScroll = false;
    handler.removeMessages(0);
  }

  void sendScrollMessage(long delayTimeInMills)
  {
    handler.removeMessages(0);
    handler.sendEmptyMessageDelayed(0, delayTimeInMills);
  }

  /**
   * Moves one page in the set direction. Past either end it wraps when cycling, or stays.
   */
  void scrollOnce()
  {
    PagerAdapter adapter = getAdapter();
    int count = adapter == null ? 0 : adapter.getCount();
    if (count <= 1) {
      return;
    }
    int next = direction == 0 ? getCurrentItem() - 1 : getCurrentItem() + 1;
    if (next < 0) {
      if (cycle)
        setCurrentItem(count - 1, borderAnimation);
    } else if (next == count) {
      if (cycle)
        setCurrentItem(0, borderAnimation);
    } else {
      setCurrentItem(next, true);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    int action = ev.getAction() & MotionEvent.ACTION_MASK;
    if (stopScrollWhenTouch) {
      if (action == MotionEvent.ACTION_DOWN && autoScroll) {
        stoppedByTouch = true;
        stopAutoScroll();
      } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
        stoppedByTouch = false;
        startAutoScroll();
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    return canScroll && super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev)
  {
    return canScroll && super.onTouchEvent(ev);
  }

  public void setStopScrollWhenTouch(boolean stopScrollWhenTouch)
  {
    this.stopScrollWhenTouch = stopScrollWhenTouch;
  }

  /**
   * Only mode 0 is used: a swipe past either end is left to the pager, so there is nothing to keep.
   */
  public void setSlideBorderMode(int slideBorderMode)
  {
  }

  public void setBorderAnimation(boolean borderAnimation)
  {
    this.borderAnimation = borderAnimation;
  }

  public void setIsCanScroll(boolean canScroll)
  {
    this.canScroll = canScroll;
  }

  public void setInterval(long interval)
  {
    this.interval = interval;
  }

  public void setDirection(int direction)
  {
    this.direction = direction;
  }

  public void setCycle(boolean cycle)
  {
    this.cycle = cycle;
  }
}
