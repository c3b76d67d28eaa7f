/*
 * HTTP callback for menu ads that skips "reget" replies. Any other reply is logged and its raw
 * text is handed to DataCache.loadMenuAd with the key "menuad".
 */
package com.valvator.mipp.activity;

import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;

class MenuAdCallback implements ResultCallback {
	final HomeActivity activity;

	MenuAdCallback(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(final Object result, final Object object) {

		if (!(result.toString()).equals("reget")) {
			Logger.log("temp", "getmenuad  = " + result.toString());
			com.valvator.mipp.util.DataCache.loadMenuAd(result.toString(),
					"menuad");
		}
	}
}
