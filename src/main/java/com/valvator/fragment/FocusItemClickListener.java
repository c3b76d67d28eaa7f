/*
 * Opens the comments of a tapped hotItems entry by passing its content, true and the item to
 * loadComments. The position indexes hotItems directly, so both must keep the same order.
 */
package com.valvator.fragment;

import android.view.View;
import android.widget.AdapterView;

class FocusItemClickListener implements AdapterView.OnItemClickListener {
	final FragmentHotBackup fragment;

	FocusItemClickListener(FragmentHotBackup fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.loadComments(fragment.context, fragment.hotItems.get(position)
				.getContent(), true, fragment.hotItems.get(position));
	}
}
