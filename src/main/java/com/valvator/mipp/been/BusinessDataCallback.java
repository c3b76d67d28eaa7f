/*
 * Handles the response for one page of a category's business list and fills the fragment's hotList
 * from it. Page 1 clears the list, caches the response under a key built from the category, sends
 * the first item to the head ad and lists the rest. Later pages append every parsed item, and a
 * response under 30 characters ends paging. When done, it signals the fragment's handler (0 to
 * refresh, 1 at the end) or shows an empty-data toast.
 */
package com.valvator.mipp.been;

import android.widget.Toast;

import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask;

import java.util.List;

class BusinessDataCallback implements HttpAsyncTask.ResultCallback {

	final SearchResultFragment fragment;
	private final int page;
	private final String category;
	
	BusinessDataCallback(SearchResultFragment fragment, int page, String category) {
		this.fragment = fragment;
		this.page = page;
		this.category = category;
	}
	
	@Override
	public void onResult(Object result, Object param) {
		// A "reget" response is ignored: the list, the dialog and the refresh view are left
		// untouched.
		if(!result.toString().equals("reget")){
			Logger.log("temp", "getBusinessDate  = "+result.toString());
			if(page==1){
				fragment.hotList.clear();
				DataCache.loadBusinessArticles(result.toString(), "businessdata" + category);
				List<NewsItem2> temp = DataCache.fetchBusinessArticles(result.toString(),false, category);
				// Starts at 1 because item 0 is shown in the head ad, not the list; with one item
				// the list stays empty.
				for (int i=1;i<temp.size();i++){
					fragment.hotList.add(temp.get(i));
				}
				if(!temp.isEmpty()){
					fragment.bindHeadAd(temp.get(0));
				}
			}else {
				// A body this short is taken as "no more pages": message 1 ends the refresh and
				// shows the end toast.
				if(result.toString().length()<30){
					fragment.handler.sendEmptyMessage(1);
					return;
				}
				DataCache.parseBusinessArticles(result.toString());
				List<NewsItem2> temp = DataCache.fetchBusinessArticles(result.toString(),true, category);
				for (int i=0;i<temp.size();i++){
					fragment.hotList.add(temp.get(i));
				}
			}
			// Emptiness is judged by DataCache's business article store, not by hotList, so a page
			// 1 with only a head item still refreshes.
			if(DataCache.getBusinessArticles().isEmpty()){
				Toast.makeText(fragment.context, "数据为空", 1500).show();
				fragment.progressDialog.dismiss();
				fragment.pullRefreshView.onRefreshComplete();
			}else{
				fragment.handler.sendEmptyMessage(0);
			}
		}
	}
	
	
}
