/*
 * Gson TypeToken subclass capturing ArrayList<TransactionDetail>, so TransactionQueryRequest can
 * report a generic list type whose element type survives erasure.
 */
package com.jd.plugin.receipt.request2;

import com.google.gson.reflect.TypeToken;
import com.jd.plugin.receipt.entity.TransactionDetail;

import java.util.ArrayList;

class TransactionQueryType extends TypeToken<ArrayList<TransactionDetail>> {
	
	final TransactionQueryRequest request;

	TransactionQueryType(TransactionQueryRequest request) {
		this.request = request;
	}
}
