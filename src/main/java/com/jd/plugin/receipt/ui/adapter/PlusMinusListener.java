package com.jd.plugin.receipt.ui.adapter;

import com.jd.plugin.receipt.entity.FavoriteRecord;
import com.jd.plugin.receipt.widget.QuantityListener;

class PlusMinusListener implements QuantityListener {

    private final FavoriteRecord record;
    private final int position;

    final FavoriteRecordAdapter adapter;

    /**
     * @param adapter - holds a reference to the adapter.
     */
    PlusMinusListener(FavoriteRecordAdapter adapter, FavoriteRecord record, int position) {
        this.adapter = adapter;
        this.record = record;
        this.position = position;
    }

    @Override
    public void onQuantityChanged(int number, int changeNumber) {
        // changeNumber goes in the second slot, before number, as RecordListener takes them.
        adapter.onRecordChanged(record, changeNumber , number, position);
    }
}
