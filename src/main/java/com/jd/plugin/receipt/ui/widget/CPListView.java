/*
 * ListView with a stretchable header and footer driven by touch: onTouchEvent turns vertical drags
 * at the top into header height and at the bottom into footer bottom margin, damped by
 * getOffsetRadio. On release, the stretch decides whether a refresh or a load starts, and a
 * Scroller animates the stretch back frame by frame through computeScroll. mPullRefreshing and
 * mPullLoading mark a request in flight; the caller ends them with commit, or stopRefresh and
 * stopLoad, which also refreshes the adapter and the time label. Optional auto-load clicks the
 * footer once the list comes to rest near its end.
 */
package com.jd.plugin.receipt.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.util.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Pull-to-refresh list: pulling the header past its content height calls onRefresh, and pulling
 * the footer past 50 px calls onLoadMore.
 */
@SuppressLint("SimpleDateFormat")
public class CPListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Not final: onTouchEvent overwrites it with the current damping divisor on every move.
	 */
	private static float OFFSET_RADIO = 1.8f;
	private static final float OFFSET_RADIO_FINAL = 1f;
	private BaseAdapter mBaseAdapter = null;
	boolean mEnablePullLoad;
	private boolean mEnablePullRefresh;
	private CPListViewFooter mFooterView;
	private CPListViewHeader mHeaderView;
	RelativeLayout mHeaderViewContent;
	private TextView mHeaderTimeView;
	/**
	 * Height a header pull must exceed to arm a refresh, and the height a refreshing header
	 * settles at.
	 */
	int mHeaderViewHeight;
	private ActionCallback mListViewListener;
	private Scroller mScroller;
	private AbsListView.OnScrollListener mScrollListener;
	private float mLastY;
	private boolean mAutoPullLoad;
	/**
	 * Taken from onScroll, where the count includes header and footer, so mTotalItemCount - 1 is
	 * the footer's position.
	 */
	private int mTotalItemCount;
	float totalHeight;
	private boolean mLastItemVisible;
	private boolean mPullLoading;
	private boolean mPullRefreshing;
	private boolean mIsFooterReady;
	private SimpleDateFormat mDateFormat;
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * Tells computeScroll whether the Scroller's current Y goes to the header height or the footer
	 * margin.
	 */
	private int mScrollBack;
	private static final int SCROLL_DURATION = 400;
	private static final int SCROLLBACK_FOOTER = 1;
	private static final int SCROLLBACK_HEADER = 0;

	/**
	 * All three constructors set the same defaults, with mLastY -1 meaning no drag position
	 * recorded, before initWithContext builds header and footer.
	 */
	public CPListView(Context context) {
		super(context);
		mBaseAdapter = null;
		mLastY = -1F;
		mEnablePullRefresh = true;
		mPullRefreshing = false;
		mEnablePullLoad = true;
		mPullLoading = false;
		mAutoPullLoad = false;
		mIsFooterReady = false;
		mDateFormat = new SimpleDateFormat("HH:mm:ss");
		initWithContext(context);
	}

	public CPListView(Context context, AttributeSet attrSet) {
		super(context, attrSet);
		mBaseAdapter = null;
		mLastY = -1F;
		mEnablePullRefresh = true;
		mPullRefreshing = false;
		mEnablePullLoad = true;
		mPullLoading = false;
		mAutoPullLoad = false;
		mIsFooterReady = false;
		mDateFormat = new SimpleDateFormat("HH:mm:ss");
		initWithContext(context);
	}

	public CPListView(Context context, AttributeSet attrSet, int defStyle) {
		super(context, attrSet, defStyle);
		mBaseAdapter = null;
		mLastY = -1F;
		mEnablePullRefresh = true;
		mPullRefreshing = false;
		mEnablePullLoad = true;
		mPullLoading = false;
		mAutoPullLoad = false;
		mIsFooterReady = false;
		mDateFormat = new SimpleDateFormat("HH:mm:ss");
		initWithContext(context);
	}
	
	// Drag resistance grows with the already pulled height
	private float getOffsetRadio(int visibleHeight){
		// While totalHeight is still 0 any height passes this test, so no stretch is possible.
		if(visibleHeight>=totalHeight){
			return Float.MAX_VALUE;
		}
		// With totalHeight 200 and 50 px already pulled, the divisor is 1 + 500/200 = 3.5, so a 35
		// px finger move adds 10 px; at or past totalHeight the huge divisor makes moves add 0.
		return OFFSET_RADIO_FINAL +  (10*visibleHeight)/totalHeight;
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// Calls the superclass because this class's setOnScrollListener only stores the outside
		// listener; the list keeps receiving scroll callbacks and forwards them.
		super.setOnScrollListener(this);
		mHeaderView = new CPListViewHeader(context);
		mHeaderViewContent = (RelativeLayout) mHeaderView.findViewById(R.id.cp_listview_header_content);
		mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.cp_listview_header_time);
		addHeaderView(mHeaderView);
		mFooterView = new CPListViewFooter(context);
		// Both a user tap and onLastItemVisible go through this listener to start a load.
		mFooterView.setOnClickListener(new CPListViewLoadMoreListener(this));
		addFooterView(mFooterView);
		// Tells setBaseAdapter the footer is already added, so it is not added twice.
		mIsFooterReady = true;
		mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new CPListViewLayoutListener(this));
	}

	/**
	 * Only a HeaderScrollListener hears about header stretching and snap-back; plain scroll
	 * listeners do not.
	 */
	private void invokeOnScrolling() {
		if (mScrollListener instanceof HeaderScrollListener)
			((HeaderScrollListener) mScrollListener).onScrollView(this);
	}

	/**
	 * Refresh and load both require this, so only one request runs at a time.
	 */
	final boolean isIdle() {
		return !mPullLoading && !mPullRefreshing;
	}

	/**
	 * Auto-load path: does nothing while busy or offline; otherwise it clicks the footer so the
	 * same listener as a manual tap starts the load.
	 */
	private void onLastItemVisible() {
		if (!isIdle() || !NetworkUtil.isNetworkAvailable(getContext()))
			return;
		else {
			mFooterView.performClick();
			return;
		}
	}

	/**
	 * Animates the margin back to 0, e.g. a margin of 80 scrolls by -80 over 400 ms.
	 */
	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	/**
	 * A refreshing header shrinks only to mHeaderViewHeight so its spinner stays in view;
	 * otherwise it collapses to 0. With content height 100 and height 150, refreshing animates by
	 * -50 and not refreshing by -150; a refreshing header at or below 100 is left alone.
	 */
	private void resetHeaderHeight() {
		int height = mHeaderView.getVisiableHeight();
		if (height == 0)
			return;
		if (mPullRefreshing && height <= mHeaderViewHeight)
			return;
		int finalHeight = 0;
		if (mPullRefreshing && height > mHeaderViewHeight)
			finalHeight = mHeaderViewHeight;
		mScrollBack = SCROLLBACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	/**
	 * Package-private for the footer click listener; mPullLoading is set before onLoadMore runs,
	 * so triggers arriving meanwhile see the list busy.
	 */
	final void startLoadMore() {
		mPullLoading = true;
		mFooterView.setState(CPListViewFooter.STATE_LOADING);
		if (mListViewListener != null)
			mListViewListener.onLoadMore();
	}

	/**
	 * delta is already damped and positive for upward drags; the footer reads ready once the
	 * margin would pass 50 px.
	 */
	private void updateFooterHeight(float delta) {
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			if (height > PULL_LOAD_MORE_DELTA)
				mFooterView.setState(CPListViewFooter.STATE_READY);
			else
				mFooterView.setState(CPListViewFooter.STATE_NORMAL);
		}
		mFooterView.setBottomMargin(height);
	}

	private void updateHeaderHeight(float delta) {
		mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
		if (mEnablePullRefresh && !mPullRefreshing)
			if (mHeaderView.getVisiableHeight() > mHeaderViewHeight)
				mHeaderView.setState(CPListViewHeader.STATE_READY);
			else
				mHeaderView.setState(CPListViewHeader.STATE_NORMAL);
		// Pins the list to its first position while the header is stretched.
		setSelection(0);
	}

	/**
	 * A non-empty page shorter than pageSize disables load-more, e.g. 7 items with pageSize 10; a
	 * null or empty list or a full page enables it.
	 */
	public void addEndView(List list, int pageSize) {
		if (list != null && list.size() > 0 && list.size() < pageSize) {
			setLoadEnable(false);
		} else {
			setLoadEnable(true);
		}
	}

	/**
	 * Call after a refresh or load finishes: it updates the adapter, clears both in-flight flags
	 * and stamps the header with the current time.
	 */
	public void commit() {
		if (mBaseAdapter != null)
			mBaseAdapter.notifyDataSetChanged();
		stopRefresh();
		stopLoad();
		setRefreshTime(mDateFormat.format(new Date()));
	}

	public void computeScroll() {
		// While the Scroller runs, each frame copies its current Y into the view chosen by
		// mScrollBack and requests another frame.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER)
				mHeaderView.setVisiableHeight(mScroller.getCurrY());
			else
				mFooterView.setBottomMargin(mScroller.getCurrY());
			postInvalidate();
			invokeOnScrolling();
		}
		super.computeScroll();
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mAutoPullLoad)
			mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 3;
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null)
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Auto-load waits until scrolling stops.
		if (mAutoPullLoad && mEnablePullLoad && scrollState == SCROLL_STATE_IDLE && mLastItemVisible)
			onLastItemVisible();
		if (mScrollListener != null)
			mScrollListener.onScrollStateChanged(view, scrollState);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds the last Y when no ACTION_DOWN was recorded since the previous gesture ended.
		if (mLastY == -1F)
			mLastY = ev.getRawY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN :
				mLastY = ev.getRawY();
				break;



			case MotionEvent.ACTION_MOVE :
				float delta = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				// The header grows when the list is at the top and either already stretched or the
				// finger moves down; moving up then shrinks it.
				if (getFirstVisiblePosition() == 0 && (mHeaderView.getVisiableHeight() > 0 || delta > 0.0F)) {

					OFFSET_RADIO = getOffsetRadio(mHeaderView.getVisiableHeight());
					updateHeaderHeight(delta / OFFSET_RADIO);
					invokeOnScrolling();
				} else if (getLastVisiblePosition() == mTotalItemCount - 1
						&& (mFooterView.getBottomMargin() > 0 || delta < 0.0F)) {
					OFFSET_RADIO = getOffsetRadio(mFooterView.getBottomMargin());
					updateFooterHeight(-delta / OFFSET_RADIO);
				}
				break;
			// Every other action ends the drag: a stretch past its threshold starts refresh or
			// load if idle, then the header or footer animates back.
			default :
				mLastY = -1F;
				if (getFirstVisiblePosition() == 0) {
					if (mEnablePullRefresh && isIdle() && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
						mPullRefreshing = true;
						mHeaderView.setState(CPListViewHeader.STATE_REFRESHING);
						if (mListViewListener != null)
							mListViewListener.onRefresh();
					}
					resetHeaderHeight();
				} else if (getLastVisiblePosition() == mTotalItemCount - 1) {
					if (mEnablePullLoad && isIdle() && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA)
						startLoadMore();
					resetFooterHeight();
				}
				break;
		}
		// ListView still gets the event, so normal scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}

	public void setAutoPullLoadEnable(boolean autoPullLoad) {
		mAutoPullLoad = autoPullLoad;
	}

	public void setBaseAdapter(BaseAdapter baseAdapter) {
		// Adds the footer only if initWithContext has not; commit then shows the data and clears
		// any in-flight state.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		mBaseAdapter = baseAdapter;
		super.setAdapter(baseAdapter);
		commit();
	}

	public void setCPListViewListener(ActionCallback listViewListener) {
		mListViewListener = listViewListener;
	}

	/**
	 * Disabling collapses the footer content to height 0; enabling also clears mPullLoading,
	 * ending a load without stopLoad.
	 */
	public void setLoadEnable(boolean enablePullLoad) {
		mEnablePullLoad = enablePullLoad;
		if (!mEnablePullLoad) {
			mFooterView.hideContent();
		} else {
			mPullLoading = false;
			mFooterView.showContent();
			mFooterView.setState(CPListViewFooter.STATE_NORMAL);
		}
	}

	/**
	 * Replaces ListView's setter: the outside listener is stored and fed from this class's own
	 * scroll callbacks.
	 */
	public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
		mScrollListener = scrollListener;
	}

	public void setRefreshEnable(boolean enablePullRefresh) {
		mEnablePullRefresh = enablePullRefresh;
		// INVISIBLE hides the header content but keeps its space; pulls still stretch the header,
		// but no refresh is armed.
		if (!mEnablePullRefresh) {
			mHeaderViewContent.setVisibility(View.INVISIBLE);
		} else {
			mHeaderViewContent.setVisibility(View.VISIBLE);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	public void stopLoad() {
		// The footer margin is not touched here; only its state goes back to normal.
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(CPListViewFooter.STATE_NORMAL);
		}
	}

	public void stopRefresh() {
		// No-op unless a refresh is running; then the header animates from its refreshing height
		// to 0.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
	}
}
