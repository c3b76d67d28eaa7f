/*
 * Handles the reply to SimilarAdapter.loadPrivateZone. Unless the reply is exactly "reget", it
 * passes the reply to DataCache.loadSimilarComments with "commentsimilist" and starts
 * BBsContansActivity with the item and the raw reply. The loading dialog is dismissed either way.
 */
package com.valvator.mipp.adapter;

import android.content.Intent;
import android.util.Log;

import com.valvator.mipp.activity.BBsContansActivity;
import com.valvator.mipp.been.ShopDetail;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;
import com.valvator.mipp.util.LoadingDialog;

class SimilarCommentCallback implements ResultCallback {
    final SimilarAdapter owner;
    private final ShopDetail detail;
    private final LoadingDialog dialog;

    SimilarCommentCallback(SimilarAdapter owner, ShopDetail detail,
            LoadingDialog dialog) {
        this.owner = owner;
        this.detail = detail;
        this.dialog = dialog;
    }

    @Override
    public void onResult(Object value, Object param) {
        // An exact "reget" skips logging, the DataCache call and navigation.
        if (!value.toString().equals("reget")) {
            Log.i("temp", "getsimicommentslist  = " + value.toString());
            DataCache.loadSimilarComments(value.toString(),
                    "commentsimilist");
            Intent intent = new Intent(owner.context, BBsContansActivity.class);
            intent.putExtra("simidida", detail);
            intent.putExtra("allConment", value.toString());
            // Started through the adapter's context rather than a context held by this callback.
            owner.context.startActivity(intent);
        }
        dialog.dismiss();
    }
}
