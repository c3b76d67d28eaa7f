package com.valvator.fragment;

import android.content.Context;
import android.content.Intent;

import com.valvator.mipp.activity.NewsContansActivity;
import com.valvator.mipp.been.NewsItem2;
import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.LoadingDialog;

/**
 * Caches a news item's comment list and, when showAll is set, opens the full comments screen.
 */
class NewsCommentsCallback implements com.valvator.mipp.util.HttpAsyncTask.ResultCallback {

    private final boolean showAll;
    private final Context context;
    private final NewsItem2 news;
    private final LoadingDialog dialog;

    public void onResult(Object obj, Object objArg1) {
        // A "reget" result skips caching and navigation but still dismisses the loading dialog.
        if (!obj.toString().equals("reget")) {
            Logger.log("temp", "getbusinesscommentslist  = " + obj.toString());
            DataCache.loadUserComments(obj.toString(), "newscommentslist");
            if (showAll) {
                Intent intent = new Intent(context, NewsContansActivity.class);
                // The raw reply string and the news item are passed to the comments screen as
                // extras.
                intent.putExtra("allConment", obj.toString());
                intent.putExtra("myNews", news);
                context.startActivity(intent);
            }
        }
        dialog.dismiss();
    }

    NewsCommentsCallback(boolean flag, Context context1, NewsItem2 newsitem2, LoadingDialog loadingdialog) {
        showAll = flag;
        context = context1;
        news = newsitem2;
        dialog = loadingdialog;
    }
}
