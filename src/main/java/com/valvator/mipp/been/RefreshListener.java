package com.valvator.mipp.been;

import android.widget.Toast;

import com.valvator.mipp.net.NetworkUtils;

/**
 * Pull-to-refresh handler: a pull down reloads page 1, any other pull loads the next page.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener {

	final SearchResultFragment fragment;
	
	RefreshListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {//下拉刷新
		// Do work to refresh the list here.
		if(!NetworkUtils.isNetworkAvailable(fragment.context)){
			Toast.makeText(fragment.context, "网络异常", 600).show();
			fragment.pullRefreshView.onRefreshComplete();
			return;//满足条件，直接退出当前条件，不在执行以下代码了
		}else if(fragment.pullRefreshView.isReadyForPullDown()){
			// index 0 selects the hot feed; any other index loads the business list for the
			// current item's category id.
			if(fragment.index==0){
				fragment.loadHotData(fragment.context, fragment.handler, 1);
			}else {
				fragment.loadBusinessList(fragment.context, fragment.item.getId(), 1);
			}
			// page is reset only after the request is started; the request itself already uses 1.
			fragment.page = 1;
		}  else {
			// page is incremented before loading, so the first pull-up after a reset requests page
			// 2.
			fragment.page ++;
			if (fragment.index == 0) {
				fragment.loadHotData(fragment.context, fragment.handler,fragment.page);//刷新的地方用到了page,1，2..
			} else {
				fragment.loadBusinessList(fragment.context, fragment.item.getId(),
						fragment.page);
			}
		}
	}
}
