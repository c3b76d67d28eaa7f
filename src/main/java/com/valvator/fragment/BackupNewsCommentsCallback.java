/*
 * Handles a news item's comments reply for the hot-backup fragment. The reply is cached under
 * "newscommentslist". When showAll is set, the raw reply and the news item are also passed to
 * NewsContansActivity. A "reget" reply skips both steps. The loading dialog is dismissed on every
 * path.
 */
package com.valvator.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valvator.mipp.activity.NewsContansActivity;
import com.valvator.mipp.been.NewsItem2;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.LoadingDialog;

class BackupNewsCommentsCallback implements com.valvator.mipp.util.HttpAsyncTask.ResultCallback {

    final FragmentHotBackup backup;
    /**
     * When true, an accepted reply also opens the full comments screen. When false, the reply is
     * only cached.
     */
    private final boolean showAll;
    private final Context context;
    private final NewsItem2 news;
    private final LoadingDialog dialog;

    BackupNewsCommentsCallback(FragmentHotBackup fragmenthotbackup, boolean showAll, Context context, NewsItem2 news, LoadingDialog dialog) {
        backup = fragmenthotbackup;
        this.showAll = showAll;
        this.context = context;
        this.news = news;
        this.dialog = dialog;
    }

    public void onResult(Object result, Object param) {
        if (!result.toString().equals("reget")) {
            Log.i("temp", "getbusinesscommentslist  = " + result.toString());
            DataCache.loadUserComments(result.toString(), "newscommentslist");
            if (showAll) {
                Intent intent = new Intent(context, NewsContansActivity.class);
                intent.putExtra("allConment", result.toString());
                intent.putExtra("myNews", news);
                // Starting an activity from a non-activity Context without FLAG_ACTIVITY_NEW_TASK
                // throws, so context needs to be an Activity.
                context.startActivity(intent);
            }
        }
        dialog.dismiss();
    }
}
