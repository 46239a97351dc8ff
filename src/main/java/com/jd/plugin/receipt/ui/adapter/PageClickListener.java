/*
 * Click listener that each image pager page receives, holding a reference to the adapter that
 * built the page.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.view.View;

class PageClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;

    PageClickListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
