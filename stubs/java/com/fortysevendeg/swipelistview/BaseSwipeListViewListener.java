// Stand-in for 47deg's com.fortysevendeg.swipelistview.BaseSwipeListViewListener: a SwipeListViewListener that does nothing.
package com.fortysevendeg.swipelistview;

public class BaseSwipeListViewListener implements SwipeListViewListener {

    @Override
    public void onClickFrontView(int position) {
    }

    @Override
    public void onClickBackView(int position) {
    }
}
