/*
 * Gson TypeToken subclass capturing List<ThirdOrderBean>, the element-typed reply that
 * OrderListRequest hands back from getResponseType.
 */
package com.jd.plugin.receipt.request2;

import com.google.gson.reflect.TypeToken;
import com.jd.plugin.receipt.entity.ThirdOrderBean;

import java.util.List;

class OrderListType extends TypeToken<List<ThirdOrderBean>> {
	
	final OrderListRequest request;

	OrderListType(OrderListRequest request) {
		this.request = request;
	}
}
