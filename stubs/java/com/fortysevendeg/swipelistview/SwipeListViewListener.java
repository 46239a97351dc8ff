// Stand-in for 47deg's com.fortysevendeg.swipelistview.SwipeListViewListener: taps on a row's front and back views.
package com.fortysevendeg.swipelistview;

public interface SwipeListViewListener {

    void onClickFrontView(int position);

    void onClickBackView(int position);
}
