/*
 * Item-click handler that ignores every click; it keeps a FragmentBookBackup reference, but its
 * onItemClick body is empty.
 */
package com.valvator.fragment;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {

	final FragmentBookBackup fragment;

	EmptyItemClickListener(FragmentBookBackup fragmentBookBackup) {
		fragment = fragmentBookBackup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
}
