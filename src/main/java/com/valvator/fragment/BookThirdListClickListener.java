/*
 * Opens the comments of a book tapped in FragmentBook's third category list, fetching its
 * CommentDetail from thirdAdapter at the tapped position.
 */
package com.valvator.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.valvator.mipp.been.CommentDetail;

class BookThirdListClickListener implements AdapterView.OnItemClickListener {
	final FragmentBook fragment;

	BookThirdListClickListener(FragmentBook fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.loadBookComments(fragment.context, (CommentDetail) fragment.thirdAdapter.getItem(position));
	}
}
