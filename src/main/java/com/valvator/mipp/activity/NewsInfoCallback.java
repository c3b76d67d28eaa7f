/*
 * Handles the article-detail reply. It copies the article fields into activity.myNews, caches the
 * comments array, rebuilds activity.lists from the comments, and updates the count, praise and
 * label views. An empty reply skips everything except closing the loading dialog. A JSON error
 * stops processing at that point, leaving earlier updates in place.
 */
package com.valvator.mipp.activity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.valvator.mipp.been.NewsItem;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewsInfoCallback implements ResultCallback {
	final NewsContansActivity activity;

	NewsInfoCallback(final NewsContansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(final Object result, final Object param) {
		if (!result.toString().equals("")) {
			Log.i("temp", "news infos =" + result.toString());
			try {
				// The top-level object must hold "items" (the article) and "commentsitems" (the
				// array). A missing key throws JSONException, and the handler skips to closing the
				// dialog.
				JSONObject obj = new JSONObject(result.toString());
				JSONObject news = obj.getJSONObject("items");
				// The mapping is fixed: content holds the id, link holds the body, id holds the
				// title, summary holds praisenum, and title holds commentsnum.
				// CommentClickListener, ShareClickListener and PraiseResultCallback all rely on
				// these fields.
				activity.myNews.setContent(news.getString("id"));
				activity.myNews.setLink(news.getString("content"));
				activity.myNews.setAuthor(news.getString("source"));
				activity.myNews.setPicUrl(news.getString("cover_photo"));
				activity.myNews.setDate(news.getString("creation_time"));
				activity.myNews.setId(news.getString("title"));
				activity.myNews.setSummary(news.getString("praisenum"));
				activity.myNews.setTitle(news.getString("commentsnum"));
				// initData runs after myNews is filled, so it can read the new values.
				activity.initData();

				// The list is cleared before refilling so a repeat reply does not add duplicate
				// rows.
				activity.lists.clear();
				JSONArray objArray = obj.getJSONArray("commentsitems");
				// cached like getbusinesscommentslist, so onResume and the comment screen read this article's comments
				DataCache.saveToFile(new JSONObject().put("items", objArray).toString(), "newscommentslist");
				for (int i = 0; i < objArray.length(); i++) {
					JSONObject comment = objArray.getJSONObject(i);
					NewsItem item = new NewsItem();
					item.setAuthor("" + comment.getString("id"));
					item.setSubtitle("" + comment.getString("username"));
					// A comment without "user_icon" gets an empty title instead of aborting the
					// whole list.
					try {
						item.setTitle("" + comment.getString("user_icon"));
					} catch (final Exception e) {
						item.setTitle("");
						e.printStackTrace();
					}
					item.setUrl("" + comment.getString("content"));
					item.setCover("" + comment.getString("createtime"));
					// If "business_id" is missing, "book_id" is used. If both are missing, the
					// JSONException escapes to the outer catch, which skips the remaining comments
					// and UI updates.
					try {
						item.setDate(""
								+ comment.getString("business_id"));
					} catch (final Exception e) {
						item.setDate("" + comment.getString("book_id"));
						e.printStackTrace();
					}
					activity.lists.add(item);
				}
				// The count is taken before trimming. For example, with 7 comments, num shows
				// "7条", lists is cut to 4, and since 7 is at least 5 the label becomes "更多评论".
				activity.num.setText(activity.lists.size() + "条");
				String commentsNum = obj.getString("commentsnum");
				activity.comment_sum.setText("" + commentsNum);

				// keep only the first four comments
				if (activity.lists.size() > 4) {
					List<NewsItem> tmp = new ArrayList<NewsItem>();
					for (int i = 0; i < 4; i++) {
						tmp.add(activity.lists.get(i));
					}
					activity.lists.clear();
					for (int i = 0; i < 4; i++) {
						activity.lists.add(tmp.get(i));
					}
				}

				activity.adapter.notifyDataSetChanged();
				activity.good_sum
						.setText("" + activity.myNews.getSummary());
				if (objArray.length() < 5) {
					activity.comment_name.setText("小伙伴们期待你的点评");
				} else {
					activity.comment_name.setText("更多评论");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The dialog is dismissed after every reply, including empty or malformed ones.
		activity.dialog.dismiss();
	}
}
