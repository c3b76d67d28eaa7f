/*
 * Handles the reply to a search from SearchXianZhiActivity. The reply is loaded into DataCache
 * under "searchxianzhilist", read back with getPostsByUsername, and shown through a new
 * XianZhiAdapter on xianzhi_lv.
 */
package com.valvator.mipp.activity;

import android.util.Log;

import com.valvator.mipp.adapter.XianZhiAdapter;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;
import com.valvator.mipp.util.LoadingDialog;

class SearchXianZhiCallback implements ResultCallback {
    final SearchXianZhiActivity activity;
    private final LoadingDialog progressDialog;

    SearchXianZhiCallback(SearchXianZhiActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.progressDialog = loadingDialog;
    }

    @Override
    public void onResult(Object result, Object param) {
        if (!result.toString().equals("reget")) {
            Log.i("temp", "search getxianzhiDate  = " + result.toString());
            DataCache.loadPostsByUsername(result.toString(), "searchxianzhilist");
            activity.xianZhiLists = DataCache.getPostsByUsername();
            // A fresh adapter is built for each reply, so the list view shows the newly read list
            // object.
            activity.xianzhiAD = new XianZhiAdapter(activity.xianZhiLists, activity.mCtx);
            activity.xianzhi_lv.setAdapter(activity.xianzhiAD);
        }
        // Runs for "reget" replies too, which leave the list unchanged.
        progressDialog.dismiss();
    }
}
