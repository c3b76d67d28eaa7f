package com.valvator.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.valvator.mipp.been.CommentDetail;

class BookItemClickListener22 implements AdapterView.OnItemClickListener {
	final FragmentBook fragment;

	BookItemClickListener22(FragmentBook fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from secondAdapter at the clicked position.
		fragment.loadBookComments(fragment.context, (CommentDetail) fragment.secondAdapter.getItem(position));
	}
}
