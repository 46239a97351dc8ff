/*
 * Routes the list's pull-to-refresh and load-more actions to the favorites fragment. Refresh loads
 * page 1, and load-more loads page + 1. Both pass false as loadPage's second argument, unlike the
 * handler and retry paths.
 */
package com.jd.plugin.receipt.ui;

import com.jd.plugin.receipt.ui.widget.ActionCallback;

class PagingListener implements ActionCallback {

    final MyFavoriteFragment fragment;

    PagingListener(MyFavoriteFragment instance) {
        fragment = instance;
    }

    @Override
    public void onRefresh() {
        // 从第一页重新加载
        fragment.page = 1;
        fragment.loadPage(fragment.page, false);
    }

    @Override
    public void onLoadMore() {
        // 加载下一页
        fragment.loadPage(fragment.page + 1, false);
    }

}
