/*
 * Gson TypeToken subclass capturing ArrayList<ReceiptBean>, the list type TicketListRequest gives
 * for parsing its reply.
 */
package com.jd.plugin.receipt.request2;

import com.google.gson.reflect.TypeToken;
import com.jd.plugin.receipt.entity.ReceiptBean;

import java.util.ArrayList;

class TicketListType extends TypeToken<ArrayList<ReceiptBean>> {
	
	final TicketListRequest request;

	TicketListType(TicketListRequest request) {
		this.request = request;
	}
}
