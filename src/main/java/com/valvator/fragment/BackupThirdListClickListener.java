/*
 * Item-click handler for the third book list: it looks up the tapped row in bookListAdapter3 and
 * passes it, as a CommentDetail, to the fragment's loadComments.
 */
package com.valvator.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.valvator.mipp.been.CommentDetail;

class BackupThirdListClickListener implements AdapterView.OnItemClickListener {

	final FragmentBookBackup fragment;

	BackupThirdListClickListener(FragmentBookBackup fragmentBookBackup) {
		fragment = fragmentBookBackup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.loadComments(fragment.context, (CommentDetail) fragment.bookListAdapter3
				.getItem(position));
	}
}
