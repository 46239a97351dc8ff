/*
 * Handles taps on rows of the swipeable favorites list. Either tap closes the row's open swipe. A
 * tap on the back view also sends an update request for that row's record with its current number.
 */
package com.jd.plugin.receipt.ui;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.jd.plugin.receipt.entity.FavoriteRecord;

class FavoriteSwipeListener extends BaseSwipeListViewListener {

    final MyFavoriteFragment fragment;

    FavoriteSwipeListener(MyFavoriteFragment instance) {
        fragment = instance;
    }

    @Override
    public void onClickBackView(int position) {
        fragment.listView.closeAnimate(position);
        // Swipe positions are one higher than favorites indices, so row 1 maps to
        // favorites.get(0).
        FavoriteRecord record = fragment.favorites.get(position - 1);
        fragment.sendRecordUpdate(position - 1, "" + record.rule.id, "" + record.wares.id, record.number);
    }

    @Override
    public void onClickFrontView(int position) {
        super.onClickFrontView(position);
        fragment.listView.closeAnimate(position);
    }

}
