/*
 * Horizontal AdapterView that measures and places adapter views left to right, keeping only those
 * overlapping the visible width. nextX is the target position, currentX the one last laid out, and
 * minX and maxX become known once the ends are laid out. Each onLayout takes nextX from the fling
 * Scroller, runs layoutItems, clamps, and posts layoutRunnable while the fling lasts. The gesture
 * and touch listeners built in the constructor get this view; onDown, onFling and
 * handleScrollDelta are the package-private hooks for touch input.
 */
package com.jd.plugin.receipt.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EdgeEffect;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向列表：条目从左到右排列，只创建露出的条目。位置用内容坐标表示，条目0的左边缘起初为0。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;
	/** 数据已变化，下次布局时重建条目 */
	boolean dataChanged;
	boolean lowDataNotified;
	/** 按下时正在惯性滚动：这次触摸只停下滚动，不点击 */
	boolean blockTouchAction;
	/** 最左侧条目在适配器中的位置 */
	int firstAdapterIndex;
	/** 要滚动到的位置 */
	int nextX;
	View.OnClickListener clickListener;
	GestureDetector gestureDetector;

	private final DataSetObserver dataObserver = new HorizontalListDataObserver(this);
	private final Runnable layoutRunnable = new RequestLayoutRunnable(this);
	private final Scroller flingScroller;
	private final EdgeEffect leftEdge;
	private final EdgeEffect rightEdge;
	private ScrollState scrollState = ScrollState.SCROLL_STATE_IDLE;
	/**
	 * The child shown pressed from onDown until release; at most one at a time.
	 */
	private View pressedChild;
	/** 已排列到的位置；最左侧条目左边缘的位置 */
	private int currentX;
	private int firstLeft;
	/** 滚动范围，两端的条目排列过才确定 */
	private int minX;
	private int maxX;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		flingScroller = new Scroller(context);
		leftEdge = new EdgeEffect(context);
		rightEdge = new EdgeEffect(context);
		gestureDetector = new GestureDetector(context, new HorizontalListGestureListener(this));
		setOnTouchListener(new HorizontalListTouchListener(this));
		reset();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering stops the old adapter's later changes from reaching this view's observer.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		reset();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * 把该条目滚动到最左侧；靠近末尾时停在末端
	 */
	@Override
	public void setSelection(int position) {
		if (adapter == null || position < 0 || position >= adapter.getCount()) {
			return;
		}
		removeAllViewsInLayout();
		flingScroller.forceFinished(true);
		firstAdapterIndex = position;
		// The chosen item takes the current position as its left edge, so no scroll is needed:
		// with currentX 300, item 5 is laid out from 300. minX stays open unless the item is 0.
		firstLeft = currentX;
		nextX = currentX;
		minX = position == 0 ? currentX : Integer.MIN_VALUE;
		maxX = Integer.MAX_VALUE;
		requestLayout();
	}

	/**
	 * Taps outside every item go to this listener.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	void reset() {
		removeAllViewsInLayout();
		flingScroller.forceFinished(true);
		firstAdapterIndex = 0;
		currentX = 0;
		nextX = 0;
		firstLeft = 0;
		minX = 0;
		maxX = Integer.MAX_VALUE;
		setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			// 保持滚动位置，从原最左侧的条目重建
			dataChanged = false;
			removeAllViewsInLayout();
			// Clamped to the new count: shrinking from 10 items to 4 with firstAdapterIndex 7
			// gives 3; an empty adapter gives 0.
			firstAdapterIndex = Math.max(0, Math.min(firstAdapterIndex, adapter.getCount() - 1));
			minX = firstAdapterIndex == 0 ? firstLeft : Integer.MIN_VALUE;
			maxX = Integer.MAX_VALUE;
		}
		// computeScrollOffset advances the fling and is true while it runs.
		if (flingScroller.computeScrollOffset()) {
			nextX = flingScroller.getCurrX();
		}
		layoutItems();
		// 越界时停在边界；排列中可能才确定边界，所以重复到位置不再变化
		while (nextX < minX || nextX > maxX) {
			// Example: a fling reaching -40 with minX 0 sets nextX to 0 and stops the fling.
			nextX = Math.max(minX, Math.min(nextX, maxX));
			flingScroller.forceFinished(true);
			layoutItems();
		}
		if (!flingScroller.isFinished()) {
			// Posting layoutRunnable schedules the next fling step; once the fling ends, a FLING
			// state drops back to IDLE.
			post(layoutRunnable);
		} else if (scrollState == ScrollState.SCROLL_STATE_FLING) {
			setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
		}
	}

	private void layoutItems() {
		currentX = nextX;
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// 去掉完全移出左右两侧的条目
		while (getChildCount() > 0 && firstLeft + getChildAt(0).getMeasuredWidth() <= currentX) {
			// A child leaves once its right edge is at or left of currentX: widths 100, firstLeft
			// 0 and currentX 250 remove two, leaving firstLeft 200 and firstAdapterIndex two
			// higher.
			firstLeft += getChildAt(0).getMeasuredWidth();
			removeViewInLayout(getChildAt(0));
			firstAdapterIndex++;
		}
		int right = firstLeft;
		for (int i = 0; i < getChildCount(); i++) {
			right += getChildAt(i).getMeasuredWidth();
		}
		// The last child leaves when its left edge, right minus its width, is at or past the
		// visible right edge.
		while (getChildCount() > 0
				&& right - getChildAt(getChildCount() - 1).getMeasuredWidth() >= currentX + width) {
			right -= getChildAt(getChildCount() - 1).getMeasuredWidth();
			removeViewInLayout(getChildAt(getChildCount() - 1));
		}
		// 补上右侧、左侧露出的条目
		int count = adapter.getCount();
		// Index -1 appends, so items go after the last child until the view is filled or the
		// adapter ends.
		while (right < currentX + width && firstAdapterIndex + getChildCount() < count) {
			right += addItem(firstAdapterIndex + getChildCount(), -1);
		}
		// Index 0 inserts in front, and firstLeft moves left by the new item's width.
		while (firstLeft > currentX && firstAdapterIndex > 0) {
			firstAdapterIndex--;
			firstLeft -= addItem(firstAdapterIndex, 0);
		}
		if (firstAdapterIndex == 0) {
			minX = firstLeft;
		}
		if (firstAdapterIndex + getChildCount() >= count) {
			// Example: content ending at 1000 in a 400-wide view gives maxX 600.
			maxX = right - width;
		}
		// Content shorter than the view makes maxX equal minX, so nothing scrolls.
		maxX = Math.max(minX, maxX);
		int x = getPaddingLeft() + firstLeft - currentX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	/**
	 * Adds the item's view at index and returns its width.
	 */
	private int addItem(int position, int index) {
		// No convertView is passed, so the adapter gets no view to reuse.
		View child = adapter.getView(position, null, this);
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, index, params, true);
		// Only a positive pixel width is exact; MATCH_PARENT and WRAP_CONTENT are measured
		// unspecified, so items take their own width.
		int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY),
				getPaddingTop() + getPaddingBottom(), params.height));
		return child.getMeasuredWidth();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled = super.dispatchTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			releasePressedChild();
			disallowParentIntercept(false);
			leftEdge.onRelease();
			rightEdge.onRelease();
			// While a fling continues, release leaves the FLING state for onLayout to end.
			if (flingScroller.isFinished()) {
				setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
			}
		}
		return handled;
	}

	boolean onDown(MotionEvent event) {
		// A press that stops a running fling sets blockTouchAction, and no child is marked
		// pressed.
		blockTouchAction = !flingScroller.isFinished();
		flingScroller.forceFinished(true);
		setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
		releasePressedChild();
		int index = getChildIndex((int) event.getX(), (int) event.getY());
		if (!blockTouchAction && index >= 0) {
			pressedChild = getChildAt(index);
			pressedChild.setPressed(true);
		}
		return true;
	}

	boolean onFling(MotionEvent event, MotionEvent event2, float velocityX, float velocityY) {
		// Velocity is negated because a rightward swipe moves toward smaller positions; maxX may
		// still be Integer.MAX_VALUE here, and onLayout clamps later.
		flingScroller.fling(nextX, 0, (int) -velocityX, 0, minX, maxX, 0, 0);
		setCurrentScrollState(ScrollState.SCROLL_STATE_FLING);
		requestLayout();
		return true;
	}

	void releasePressedChild() {
		if (pressedChild != null) {
			pressedChild.setPressed(false);
			pressedChild = null;
		}
	}

	/**
	 * Index of the child under the point, or -1.
	 */
	int getChildIndex(int x, int y) {
		Rect rect = new Rect();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).getHitRect(rect);
			if (rect.contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	void disallowParentIntercept(boolean disallow) {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(disallow);
		}
	}

	void setCurrentScrollState(ScrollState state) {
		scrollState = state;
	}

	/**
	 * 拖过两端时显示边缘光效
	 */
	void handleScrollDelta(int delta) {
		if (getWidth() == 0) {
			return;
		}
		// The pull is the drag as a fraction of the width: delta -60 past the left end of a
		// 600-wide view pulls 0.1.
		if (nextX < minX) {
			leftEdge.onPull((float) -delta / getWidth());
		} else if (nextX > maxX) {
			rightEdge.onPull((float) delta / getWidth());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		boolean animating = false;
		if (!leftEdge.isFinished()) {
			int save = canvas.save();
			// EdgeEffect draws along its top edge, so the canvas is turned 270 degrees and shifted
			// to put that edge on the left; the right side uses 90 degrees, and setSize swaps
			// width and height to match.
			canvas.rotate(270);
			canvas.translate(-getHeight(), 0);
			leftEdge.setSize(getHeight(), getWidth());
			animating = leftEdge.draw(canvas);
			canvas.restoreToCount(save);
		}
		if (!rightEdge.isFinished()) {
			int save = canvas.save();
			canvas.rotate(90);
			canvas.translate(0, -getWidth());
			rightEdge.setSize(getHeight(), getWidth());
			animating |= rightEdge.draw(canvas);
			canvas.restoreToCount(save);
		}
		if (animating) {
			invalidate();
		}
	}
}
