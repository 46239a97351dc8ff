/*
 * Copies a row checkbox's checked state into its FavoriteRecord, then calls the adapter with a
 * null record, which FavoriteRecordAdapter.onRecordChanged passes on as
 * RecordListener.onSelectionCleared.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.jd.plugin.receipt.entity.FavoriteRecord;

class ChooseClickListener implements View.OnClickListener {

    private final FavoriteRecord record;

    final FavoriteRecordAdapter adapter;

    /**
     * @param adapter - holds a reference to the adapter.
     */
    ChooseClickListener(FavoriteRecordAdapter adapter, FavoriteRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        //toggle the indicator state
        record.isChoose = ((CheckBox) v).isChecked();
        adapter.onRecordChanged(null, 0 , 0, 0);
    }
}
