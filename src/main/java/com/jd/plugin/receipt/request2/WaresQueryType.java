/*
 * Subclasses Gson's TypeToken to give WaresQueryRequest the generic ArrayList<WaresRecords> type
 * for decoding search results.
 */
package com.jd.plugin.receipt.request2;

import com.google.gson.reflect.TypeToken;
import com.jd.plugin.receipt.entity.WaresRecords;

import java.util.ArrayList;

class WaresQueryType extends TypeToken<ArrayList<WaresRecords>> {final WaresQueryRequest request;

    WaresQueryType(WaresQueryRequest request) {
        this.request = request;
    }
}
