/*
 * Receives quantity changes from FavoriteRecordAdapter, and onSelectionCleared after any checkbox
 * click.
 */
package com.jd.plugin.receipt.ui.adapter;

import com.jd.plugin.receipt.entity.FavoriteRecord;

public interface RecordListener {

    void onRecordChanged(FavoriteRecord record, int changeNumber , int number, int position);
    void onSelectionCleared();
}
