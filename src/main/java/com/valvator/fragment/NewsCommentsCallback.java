/*
 * Handles a comments reply without a fragment reference. A reply other than "reget" is cached
 * under "newscommentslist". If showAll is set, the reply is also opened in NewsContansActivity
 * together with the news item. The dialog is dismissed on every path.
 */
package com.valvator.fragment;

import android.content.Context;
import android.content.Intent;

import com.valvator.mipp.activity.NewsContansActivity;
import com.valvator.mipp.been.NewsItem2;
import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.LoadingDialog;

class NewsCommentsCallback implements com.valvator.mipp.util.HttpAsyncTask.ResultCallback {

    /**
     * When true, an accepted reply also opens the full comments screen; when false, it is only
     * cached.
     */
    private final boolean showAll;
    private final Context context;
    private final NewsItem2 news;
    private final LoadingDialog dialog;

    public void onResult(Object result, Object param) {
        if (!result.toString().equals("reget")) {
            Logger.log("temp", "getbusinesscommentslist  = " + result.toString());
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

    NewsCommentsCallback(boolean showAll, Context context, NewsItem2 news, LoadingDialog dialog) {
        this.showAll = showAll;
        this.context = context;
        this.news = news;
        this.dialog = dialog;
    }
}
