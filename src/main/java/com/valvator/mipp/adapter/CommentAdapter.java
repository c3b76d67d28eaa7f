/*
 * Feeds a ListView with comment rows built from NewsItem values and reuses rows through
 * CommentViewHolder. Each row shows the commenter's name, the time, the HTML text and a round icon
 * chosen by its key. Short keys get the default head, cached keys are drawn at once, and other
 * keys are downloaded and handed to CommentIconCallback.
 */
package com.valvator.mipp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvator.fragment.MenuFragment;
import com.valvator.mipp.R;
import com.valvator.mipp.been.NewsItem;
import com.valvator.mipp.util.AsyncImageLoader;
import com.valvator.mipp.util.ImageCache;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

		public List<NewsItem> items;
		public LayoutInflater inflater;
		public Context context;

		/**
		 * A null list becomes an empty one, so getCount returns 0 instead of failing; otherwise
		 * the caller's own list is kept, not copied.
		 */
		public CommentAdapter(List<NewsItem> list, Context context) {
				if (list == null) {
						items = new ArrayList<NewsItem>();
				} else {
						items = list;
				}
				inflater = LayoutInflater.from(context);
				this.context = context;
		}

		@Override
		public int getCount() {
				return items.size();
		}

		@Override
		public Object getItem(int position) {
				return items.get(position);
		}

		@Override
		public long getItemId(int position) {
				return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
				View view = convertView;
				CommentViewHolder holder;
				// A fresh row is inflated and its four views are looked up once, then stored as
				// the tag so that recycled rows skip findViewById.
				if (view == null) {
						view = inflater.inflate(R.layout.conmet_item, null);
						holder = new CommentViewHolder();
						holder.logo = (ImageView) view.findViewById(R.id.conmet_item_logo);
						holder.name = (TextView) view.findViewById(R.id.conmet_item_name);
						holder.time = (TextView) view.findViewById(R.id.conmet_item_time);
						holder.infos = (TextView) view.findViewById(R.id.conmet_item_infos);
						view.setTag(holder);
				} else {
						holder = (CommentViewHolder) view.getTag();
				}

				final NewsItem news = items.get(position);

				// getTitle holds the icon key here and must be non-null, because its length is
				// read below without a null check.
				boolean cached = ImageCache.getInstance(context).hasBitmap(news.getTitle());
				// The logo keeps the key it now shows, for the loader's check of a late download.
				holder.logo.setTag(news.getTitle());
				// Keys under 10 characters, such as "abc", get the default head even when cached;
				// a 12-character key goes on to the cache check or the download.
				if (news.getTitle().length() < 10) {
						Bitmap bitmap = MenuFragment.toRoundBitmap(
										BitmapFactory.decodeResource(context.getResources(), R.drawable.login_head),
										2);
						holder.logo.setBackgroundDrawable(new BitmapDrawable(bitmap));
				} else if (cached) {
						Bitmap bitmap = MenuFragment.toRoundBitmap(
										ImageCache.getInstance(context).getBitmap(news.getTitle()), 2);
						holder.logo.setBackgroundDrawable(new BitmapDrawable(bitmap));

				} else {
						// The false flag differs from XianZhiAdapter's true; the icon is written
						// into this view when loaded, unless the row was recycled meanwhile.
						new AsyncImageLoader(context, holder.logo, false,
										new CommentIconCallback(this)).execute(new String[]{news.getTitle()});
				}
				// The subtitle, cover and url fields carry the comment's name, time and HTML text
				// for this row.
				holder.name.setText("" + news.getSubtitle());
				holder.time.setText("" + news.getCover());
				holder.infos.setText(Html.fromHtml(news.getUrl()));
				return view;
		}

		class CommentViewHolder {
				ImageView logo;
				TextView name;
				TextView time;
				TextView infos;

		}


}
