package com.valvator.mipp.been;

import android.os.Handler;

import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask;

/**
 * Handles the hot-feed response; page 1 replaces the list, any other page is appended.
 */
class HotDataCallback implements HttpAsyncTask.ResultCallback {

	final SearchResultFragment fragment;
	private final int page;
	
	HotDataCallback(SearchResultFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}
	
	@Override
	public void onResult(Object result, Object handler) {
		if(!result.toString().equals("reget")){
			Logger.log("temp", "getHotDate  = "+result.toString());
			if(page==1){
				DataCache.loadHotArticles(result.toString(), "hotdata");								//存放新闻首页数据
				fragment.dataList.clear();
				fragment.hotList.clear();
				// The list comes from DataCache's stored hot articles, not from the response text,
				// so it relies on the load call just above.
				fragment.dataList = DataCache.fetchHotArticles("",true);
				// Index 0 goes to the head ad, so the visible list holds items 1 through size-1.
				for (int i=1;i<fragment.dataList.size();i++){
					fragment.hotList.add(fragment.dataList.get(i));
				}
				if(page == 1 && !fragment.dataList.isEmpty()){
					fragment.bindHeadAd(fragment.dataList.get(0));
				}
			}else {
				// Under 30 characters is treated as no more pages; returning here skips message 0.
				if(result.toString().length()<30){
					((Handler)handler).sendEmptyMessage(1);
					return;
				}
				// businessList holds only the latest page; hotList is the list that keeps
				// accumulating.
				fragment.businessList.clear();
				DataCache.parseHotArticles(result.toString());
				fragment.businessList = DataCache.fetchHotArticles(result.toString(),false);
				Logger.log("temp", "temp.size="+fragment.businessList.size());
				for (int i=0;i<fragment.businessList.size();i++){
					fragment.hotList.add(fragment.businessList.get(i));
				}
				
			}
			((Handler)handler).sendEmptyMessage(0);
		}
	}
	
	
}
