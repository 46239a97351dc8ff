/*
 * Gson TypeToken subclass whose getType() yields String, the reply type of ShareRequest.
 */
package com.jd.plugin.receipt.request2;

import com.google.gson.reflect.TypeToken;

class ShareResultType extends TypeToken<String> {
	
	final ShareRequest request;

	ShareResultType(ShareRequest request) {
		this.request = request;
	}
}
