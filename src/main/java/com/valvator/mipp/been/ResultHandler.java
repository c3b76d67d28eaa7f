/*
 * Runs on the UI thread after the data callbacks send what values. 0 resizes the list to its
 * content, tells the adapter the data changed, ends the refresh and closes the progress dialog. 1
 * ends the refresh, shows an end-of-data toast and closes the dialog.
 */
package com.valvator.mipp.been;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valvator.mipp.util.ListViewHelper;

class ResultHandler extends Handler {

	final SearchResultFragment fragment;
	ResultHandler(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg){
		// Any other what value is ignored.
		switch (msg.what){
			case 0://刷新
				ListViewHelper.setListViewHeightToContent(fragment.listView);
				fragment.adapter.notifyDataSetChanged();
				fragment.pullRefreshView.onRefreshComplete();
				// progressDialog may be null here, so it is checked before dismissal.
				if(fragment.progressDialog != null) fragment.progressDialog.dismiss();
				break;
			case 1://到底
				fragment.pullRefreshView.onRefreshComplete();
				Toast.makeText(fragment.context, "已经到底", 1500).show();
				if(fragment.progressDialog != null) fragment.progressDialog.dismiss();
				break;
		}
	}
	
	
	
}
