/*
 * Gson TypeToken subclass capturing ArrayList<FavoriteRecord>, the reply type that
 * WaresCollectRequest returns from getResponseType.
 */
package com.jd.plugin.receipt.request2;

import com.google.gson.reflect.TypeToken;
import com.jd.plugin.receipt.entity.FavoriteRecord;

import java.util.ArrayList;

class WaresCollectType extends TypeToken<ArrayList<FavoriteRecord>> {
	
	final WaresCollectRequest request;

	WaresCollectType(WaresCollectRequest request) {
		this.request = request;
	}
}
