/*
 * Gson TypeToken subclass whose getType() yields Advertise, the reply type for AdListRequest.
 */
package com.jd.plugin.receipt.request2;

import com.google.gson.reflect.TypeToken;
import com.jd.plugin.receipt.entity.Advertise;

class AdListType extends TypeToken<Advertise> {
	
	final AdListRequest request;

	AdListType(AdListRequest request) {
		this.request = request;
	}
}
