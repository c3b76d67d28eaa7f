/*
 * Refresh listener that loads nothing and just ends the pull-to-refresh state on the scroll view
 * it was given.
 */
package com.valvator.mipp.been;

class RefreshCompleteListener implements PullToRefreshBase.OnRefreshListener {

	final PullToRefreshScrollView scrollView;
	
	RefreshCompleteListener(PullToRefreshScrollView scrollView) {
		this.scrollView = scrollView;
	}
	
	@Override
	public void onRefresh() {
        scrollView.onRefreshComplete();
    }
	
	
}
