/*
 * Subclasses Gson's TypeToken so getType yields the generic ArrayList<WaresRecords> for the
 * selected-goods response.
 */
package com.jd.plugin.receipt.request2;

import com.google.gson.reflect.TypeToken;
import com.jd.plugin.receipt.entity.WaresRecords;

import java.util.ArrayList;

class WaresSelectType extends TypeToken<ArrayList<WaresRecords>> {
    final WaresSelectRequest request;

    WaresSelectType(WaresSelectRequest request) {
        this.request = request;
    }
}
