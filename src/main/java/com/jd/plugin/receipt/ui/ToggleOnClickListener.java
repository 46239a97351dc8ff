/*
 * Select-all listener that passes the box's checked state, read after the click, to the fragment's
 * setAllChosen.
 */
package com.jd.plugin.receipt.ui;

import android.view.View;

class ToggleOnClickListener implements View.OnClickListener {
    final MyFavoriteFragment fragment;

    ToggleOnClickListener(MyFavoriteFragment instance) {
        fragment = instance;
    }

    @Override
    public void onClick(View v) {
        fragment.setAllChosen(fragment.chooseAllBox.isChecked());
    }
}
