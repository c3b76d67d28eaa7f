/*
 * Handles the response to a comments request for one news item. Unless the response is "reget", it
 * caches the comment list and, when asked, opens the news detail screen with the raw response and
 * the item. The loading dialog is dismissed in every case.
 */
package com.valvator.mipp.been;

import android.content.Context;
import android.content.Intent;

import com.valvator.mipp.activity.NewsContansActivity;
import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask;
import com.valvator.mipp.util.LoadingDialog;

class CommentsCallback implements HttpAsyncTask.ResultCallback {

	final SearchResultFragment fragment;
	private final boolean openNews;
	private final Context context;
	private final NewsItem2 news;
	private final LoadingDialog dialog;
	
	CommentsCallback(SearchResultFragment fragment, boolean openNews, Context context, NewsItem2 news, LoadingDialog dialog) {
		this.fragment = fragment;
		this.openNews = openNews;
		this.context = context;
		this.news = news;
		this.dialog = dialog;
	}
	
	@Override
	public void onResult(Object result, Object param) {
		if(!result.toString().equals("reget")){
			Logger.log("temp", "getbusinesscommentslist  = "+result.toString());
			// Cached under "newscommentslist" whether or not the detail screen is opened.
			DataCache.loadUserComments(result.toString(), "newscommentslist");//存放新闻评论
			if(openNews){ 
				Intent intent = new Intent(context, NewsContansActivity.class);
				intent.putExtra("allConment",result.toString());
				// NewsItem2 is Serializable, which lets it go into the intent as an extra.
				intent.putExtra("myNews",news);
				context.startActivity(intent);
			}
		}
		// Outside the "reget" check, so the dialog closes even when nothing is loaded.
		dialog.dismiss();
	}
	
}
