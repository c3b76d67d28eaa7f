/*
 * Opens a news item when a list row is tapped by asking FragmentHot to load that item's comments.
 */
package com.valvator.mipp.been;

import android.view.View;
import android.widget.AdapterView;

import com.valvator.fragment.FragmentHot;

class ItemClickListener implements AdapterView.OnItemClickListener{

	final SearchResultFragment fragment;
	
	ItemClickListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int pos, long id) {
		// pos indexes hotList directly, so the adapter's rows must be in hotList's order and
		// count.
		FragmentHot.loadComments(fragment.context, fragment.hotList.get(pos).getContent(), true, fragment.hotList.get(pos));		//获得评论列表
	}
}
