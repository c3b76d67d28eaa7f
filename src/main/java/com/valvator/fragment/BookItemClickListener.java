/*
 * Item-click handler for the book gallery that treats the first position differently from all the
 * others.
 */
package com.valvator.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.been.CommentDetail;
import com.valvator.mipp.ebook.EbookReaderActivity;
import com.valvator.mipp.util.AppConfig;

class BookItemClickListener implements AdapterView.OnItemClickListener {

	final FragmentBookBackup fragment;

	BookItemClickListener(FragmentBookBackup fragmentBookBackup) {
		fragment = fragmentBookBackup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 requires a login. Without one, it shows a toast, switches MainActivity to the
		// center fragment and sets FragmentCenter.loginRequested before returning. With a login,
		// it loads that item's comments.
		if (position == 0) {
			if (!AppConfig.loggedIn) {
				Toast.makeText(fragment.context, "请先登录", 1200).show();
				((MainActivity) fragment.context).showFragmentCenter();
				FragmentCenter.loginRequested = true;
				return;
			}
			fragment.loadComments(fragment.context, (CommentDetail) fragment.bookGalleryAdapter
					.getItem(position));
		} else {
			// Any other position opens the reader and passes the tapped CommentDetail under the
			// extra key booktoEbook.
			Intent intent = new Intent(fragment.context, EbookReaderActivity.class);
			intent.putExtra("booktoEbook",
					(CommentDetail) fragment.bookGalleryAdapter.getItem(position));
			fragment.startActivity(intent);
		}
	}
}
