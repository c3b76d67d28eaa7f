/*
 * Opens the comments of a tapped recommendList entry by passing its content, true and the item to
 * loadComments. The position indexes recommendList directly, so both must keep the same order.
 */
package com.valvator.fragment;

import android.view.View;
import android.widget.AdapterView;

class HotItemClickListener implements AdapterView.OnItemClickListener {
	final FragmentHotBackup fragment;

	HotItemClickListener(FragmentHotBackup fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.loadComments(fragment.context, fragment.recommendList.get(position)
				.getContent(), true, fragment.recommendList.get(position));
	}
}
