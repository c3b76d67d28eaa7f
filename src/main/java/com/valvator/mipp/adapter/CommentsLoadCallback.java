/*
 * Handles the server reply to XianZhiAdapter.loadComments. Unless the reply is "reget", it passes
 * the text to DataCache.loadReplies with "commentxianzhilist" and opens XianZhiInfosActivity with
 * the clicked post as an extra.
 */
package com.valvator.mipp.adapter;

import android.content.Intent;
import android.util.Log;

import com.valvator.mipp.activity.XianZhiInfosActivity;
import com.valvator.mipp.been.ShopDetail;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask;
import com.valvator.mipp.util.LoadingDialog;

class CommentsLoadCallback implements HttpAsyncTask.ResultCallback {

		final XianZhiAdapter adapter;
		private final ShopDetail news;
		private final LoadingDialog dialog;

		CommentsLoadCallback(XianZhiAdapter adapter, ShopDetail news, LoadingDialog dialog) {
				this.adapter = adapter;
				this.news = news;
				this.dialog = dialog;
		}

		@Override
		public void onResult(Object result, Object param) {
				if (result.toString().equals("reget")) {
				} else {
						Log.i("temp", "getcommentslist  = " + result.toString());
						DataCache.loadReplies(result.toString(), "commentxianzhilist");
						Intent intent = new Intent(adapter.context, XianZhiInfosActivity.class);
						intent.putExtra("XianZhiXianJueBean", news);
						adapter.context.startActivity(intent);
				}
				// The loading dialog created in loadComments is closed on both branches.
				dialog.dismiss();
		}
}
