/*
 * A Gson TypeToken that captures ArrayList<GoodsTypeBean>, so the cached type JSON can be
 * deserialized into a typed list.
 */
package com.jd.plugin.receipt.ui;

import com.google.gson.reflect.TypeToken;
import com.jd.plugin.receipt.entity.GoodsTypeBean;

import java.util.ArrayList;

class HomeTypeToken extends TypeToken<ArrayList<GoodsTypeBean>> {
	final HomeTypeCallback callback;

	HomeTypeToken(HomeTypeCallback callback) {
		this.callback = callback;
	}
}
