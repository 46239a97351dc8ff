// Stand-in for 47deg's com.fortysevendeg.swipelistview.SwipeListView: a CPListView whose rows slide their front view aside to show the back view.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.ui.widget.CPListView;

/**
 * Rows have a front view (id swipelist_frontview) over a back view (id back_container). A swipe to
 * the left slides the front view until setOffsetLeft pixels of it remain, and the row stays open;
 * positions count the list's header view.
 */
public class SwipeListView extends CPListView {

    private final int touchSlop;
    private float offsetLeft;
    private long animationTime;
    private boolean closeAllWhenMoveList = true;
    private SwipeListViewListener swipeListener;
    private int openedPosition = INVALID_POSITION;

    private float downX, downY;
    private int downPosition = INVALID_POSITION;
    private View swipedFront;
    private boolean swiping;

    /** A tap on a row's front or back view, by the view's id. */
    private final OnClickListener rowClick = new OnClickListener() {
        public void onClick(View v) {
            int position = getPositionForView(v);
            if (swipeListener != null && position != INVALID_POSITION) {
                if (v.getId() == R.id.swipelist_frontview) {
                    swipeListener.onClickFrontView(position);
                } else {
                    swipeListener.onClickBackView(position);
                }
            }
        }
    };

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Only the left swipe (mode 3) is implemented. */
    public void setSwipeMode(int swipeMode) {
    }

    /** Only the reveal action (0) is implemented: a swiped row stays open. */
    public void setSwipeActionLeft(int swipeActionLeft) {
    }

    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    /** 0 means the system's short animation time. */
    public void setAnimationTime(long animationTime) {
        this.animationTime = animationTime;
    }

    /** Rows open only by swiping. */
    public void setSwipeOpenOnLongPress(boolean openOnLongPress) {
    }

    public void setSwipeCloseAllItemsWhenMoveList(boolean close) {
        closeAllWhenMoveList = close;
    }

    public void setSwipeListViewListener(SwipeListViewListener listener) {
        swipeListener = listener;
    }

    /** Slides the row at this position shut, if it is the open one. */
    public void closeAnimate(int position) {
        if (position != openedPosition) {
            return;
        }
        openedPosition = INVALID_POSITION;
        View front = frontViewAt(position);
        if (front != null) {
            slide(front, 0);
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // rows are recycled: give each its listeners and the place its position calls for
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            View front = row.findViewById(R.id.swipelist_frontview);
            View back = row.findViewById(R.id.back_container);
            if (front == null || back == null) {
                continue;
            }
            front.setOnClickListener(rowClick);
            back.setOnClickListener(rowClick);
            if (front != swipedFront) {
                front.animate().cancel();
                front.setTranslationX(getFirstVisiblePosition() + i == openedPosition ? -openDistance(front) : 0);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                downPosition = pointToPosition((int) downX, (int) downY);
                swipedFront = frontViewAt(downPosition);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!swiping && swipedFront != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    if (openedPosition != downPosition) {
                        closeAnimate(openedPosition);
                    }
                    // the list and the row's views let go of this gesture
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                } else if (!swiping && closeAllWhenMoveList && Math.abs(dy) > touchSlop) {
                    closeAnimate(openedPosition);
                }
                if (swiping) {
                    float distance = openDistance(swipedFront);
                    float start = downPosition == openedPosition ? -distance : 0;
                    swipedFront.setTranslationX(Math.max(-distance, Math.min(0, start + dx)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    float distance = openDistance(swipedFront);
                    boolean open = swipedFront.getTranslationX() < -distance / 2;
                    if (open) {
                        openedPosition = downPosition;
                    } else if (openedPosition == downPosition) {
                        openedPosition = INVALID_POSITION;
                    }
                    slide(swipedFront, open ? -distance : 0);
                    swipedFront = null;
                    return true;
                }
                swipedFront = null;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private View frontViewAt(int position) {
        View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        return row == null ? null : row.findViewById(R.id.swipelist_frontview);
    }

    private float openDistance(View front) {
        return Math.max(0, front.getWidth() - offsetLeft);
    }

    private void slide(View front, float translationX) {
        long duration = animationTime > 0 ? animationTime
                : getResources().getInteger(android.R.integer.config_shortAnimTime);
        front.animate().translationX(translationX).setDuration(duration);
    }
}
