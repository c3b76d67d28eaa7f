/*
 * Item-click handler for the second book list: it looks up the tapped row in bookListAdapter2 and
 * passes it, as a CommentDetail, to the fragment's loadComments.
 */
package com.valvator.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.valvator.mipp.been.CommentDetail;

class BackupSecondListClickListener implements AdapterView.OnItemClickListener {

	final FragmentBookBackup fragment;

	BackupSecondListClickListener(FragmentBookBackup fragmentBookBackup) {
		fragment = fragmentBookBackup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.loadComments(fragment.context, (CommentDetail) fragment.bookListAdapter2
				.getItem(position));
	}
}
