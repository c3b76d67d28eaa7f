/*
 * Finishes a focus-list load on FragmentHotBackup. Code 0 clears firstLoad, resizes and redraws
 * the list, then shows either the list or commentsLayout depending on whether hotItems is empty.
 * Code 1 ends the pull-to-refresh and shows an end-of-list toast.
 */
package com.valvator.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.util.ListViewHelper;

class RefreshHandler extends Handler {
	final FragmentHotBackup fragment;

	RefreshHandler(FragmentHotBackup fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				fragment.firstLoad = false;
				ListViewHelper.setListViewHeightToContent(fragment.listView2);
				fragment.listAdapter.notifyDataSetChanged();

				// An empty hotItems list shows commentsLayout as the empty state.
				if (fragment.hotItems.isEmpty()) {
					fragment.refreshScrollView2.setVisibility(View.GONE);
					fragment.commentsLayout.setVisibility(View.VISIBLE);

				} else {
					fragment.refreshScrollView2.setVisibility(View.VISIBLE);
					fragment.commentsLayout.setVisibility(View.GONE);
				}
				fragment.refreshScrollView2.onRefreshComplete();
				fragment.progressDialog.dismiss();
				break;
			case 1:
				fragment.refreshScrollView2.onRefreshComplete();
				Toast.makeText(fragment.context, "已经到底", 1500)
						.show();
				break;
		}
		// Runs after every code, including ones the switch ignores, and skips a dialog that was
		// never created.
		if (fragment.progressDialog != null) fragment.progressDialog.dismiss();
	}
}
