package com.valvator.mipp.been;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

/**
 * Jumps the wrapped list or grid back to its first item; any other view type is left unscrolled.
 */
class ScrollToTopClickListener implements View.OnClickListener{

	final PullToRefreshAdapterViewBase pullToRefreshView;
	ScrollToTopClickListener(PullToRefreshAdapterViewBase pullToRefreshView) {
		this.pullToRefreshView = pullToRefreshView;
	}
	@Override
	public void onClick(View view) {
		// The field adapterView is checked against both view types because only these two expose
		// setSelection here.
		if(pullToRefreshView.adapterView instanceof ListView){
			ListView list = (ListView)pullToRefreshView.adapterView;
			list.setSelection(0);
		} else if(pullToRefreshView.adapterView instanceof GridView){
			GridView grid = (GridView)pullToRefreshView.adapterView;
			grid.setSelection(0);
		}
	}
}
