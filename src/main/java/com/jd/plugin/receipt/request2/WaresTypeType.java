/*
 * Gson TypeToken subclass capturing ArrayList<GoodsTypeBean>, the reply type WaresTypeRequest
 * reports for parsing.
 */
package com.jd.plugin.receipt.request2;

import com.google.gson.reflect.TypeToken;
import com.jd.plugin.receipt.entity.GoodsTypeBean;

import java.util.ArrayList;

class WaresTypeType extends TypeToken<ArrayList<GoodsTypeBean>> {
	
	final WaresTypeRequest request;

	WaresTypeType(WaresTypeRequest request) {
		this.request = request;
	}
}
