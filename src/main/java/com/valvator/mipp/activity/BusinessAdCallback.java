/*
 * HTTP result callback for business ads that ignores "reget" replies. Any other reply is logged
 * and its raw text is given to DataCache.loadBusinessAd under the key "businessad".
 */
package com.valvator.mipp.activity;

import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;

class BusinessAdCallback implements ResultCallback {
	final HomeActivity activity;

	BusinessAdCallback(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(final Object result, final Object object) {
		if (!(result.toString()).equals("reget")) {
			Logger.log("temp", "getbusinessad  = " + result.toString());
			DataCache.loadBusinessAd(result.toString(), "businessad");
		}
	}
}
