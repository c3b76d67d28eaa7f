package com.valvator.fragment;

import com.valvator.mipp.been.PullToRefreshBase;

/**
 * Pull-up listener that loads the next page of the list.
 */
class BackupLoadMoreListener implements PullToRefreshBase.OnRefreshListener {

	final FragmentBookBackup fragment;

	BackupLoadMoreListener(FragmentBookBackup fragmentBookBackup) {
		fragment = fragmentBookBackup;
	}

	@Override
	public void onRefresh() {

		// load the next page unless the list is at its top
		if (!fragment.pullRefreshView1.isReadyForPullDown()) {
			// currentPage is advanced before the request, so a failed load still skips that page.
			fragment.currentPage += 1;
			fragment.loadCategoryBooks(fragment.currentPage);
		}
	}

}
