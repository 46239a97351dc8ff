/*
 * Gson TypeToken subclass capturing ArrayList<OverdueListBean>, so getType() keeps the element
 * type that FundsListRequest needs for parsing.
 */
package com.jd.plugin.receipt.request2;

import com.google.gson.reflect.TypeToken;
import com.jd.plugin.receipt.entity.OverdueListBean;

import java.util.ArrayList;

class FundsListType extends TypeToken<ArrayList<OverdueListBean>> {
	
	final FundsListRequest request;

	FundsListType(FundsListRequest request) {
		this.request = request;
	}
}
