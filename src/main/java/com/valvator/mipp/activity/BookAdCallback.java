/*
 * HTTP result callback that skips "reget" replies. Any other reply is logged and its raw text is
 * passed to DataCache.loadHeadAds under the cache key "bookheadad".
 */
package com.valvator.mipp.activity;

import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;

class BookAdCallback implements ResultCallback {
	final HomeActivity activity;

	BookAdCallback(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(final Object result, final Object object) {
		if (!(result.toString()).equals("reget")) {
			Logger.log("temp", "getbookad  = " + result.toString());
			com.valvator.mipp.util.DataCache.loadHeadAds(result.toString(),
					"bookheadad");
		}
	}
}
