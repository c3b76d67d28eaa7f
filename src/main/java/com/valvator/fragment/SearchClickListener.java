/*
 * Click handler for search: with a network it opens SearchBookActivity, and otherwise it shows a
 * short toast and stays on the current screen.
 */
package com.valvator.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.activity.SearchBookActivity;
import com.valvator.mipp.net.NetworkUtils;

class SearchClickListener implements View.OnClickListener {

	final FragmentBookBackup fragment;

	SearchClickListener(FragmentBookBackup fragmentBookBackup) {
		fragment = fragmentBookBackup;
	}

	@Override
	public void onClick(View v) {
		// Connectivity is checked on each click, so the result reflects the network state at the
		// time of the tap.
		if (!NetworkUtils.isNetworkAvailable(fragment.context)) {
			Toast.makeText(fragment.context, "网络异常", 600).show();
		} else {
			Intent i = new Intent(fragment.context, SearchBookActivity.class);
			fragment.startActivity(i);
		}
	}
}
