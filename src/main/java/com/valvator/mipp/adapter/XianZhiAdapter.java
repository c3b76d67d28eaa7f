/*
 * Feeds a ListView with rows for ShopDetail posts and reuses inflated rows through ViewHolder.
 * Each row shows the poster's name, the HTML text, the comment count and the latest comment, with
 * a placeholder when that comment is empty. It also shows a round icon chosen by id: the default
 * head, a cached image or a download through IconLoadCallback. Clicking a row goes to
 * ItemClickListener, which checks login and calls loadComments. loadComments posts the request,
 * and CommentsLoadCallback caches the reply and opens the detail screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvator.fragment.MenuFragment;
import com.valvator.mipp.R;
import com.valvator.mipp.been.ShopDetail;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.AsyncImageLoader;
import com.valvator.mipp.util.HttpPostTask;
import com.valvator.mipp.util.ImageCache;
import com.valvator.mipp.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class XianZhiAdapter extends BaseAdapter
{
	public List<ShopDetail> items;
	public LayoutInflater inflater;
	public Context context;

	/**
	 * A null list becomes an empty one, so the list shows no rows instead of failing; a given list
	 * is kept, not copied.
	 */
	public XianZhiAdapter(List<ShopDetail> list,Context context)
	{
		if (list==null)
		{
			items = new ArrayList<ShopDetail>();
		}else {
			items = list;
		}
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Positions double as ids, so an id follows the row's place in the list, not the post
		// itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView==null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.chat_xianzhi_lv_item, null);
			holder.logo = (ImageView) convertView.findViewById(R.id.chat_liu_list_logo);
			holder.name = (TextView) convertView.findViewById(R.id.chat_liu_list_name);
			holder.infos = (TextView) convertView.findViewById(R.id.chat_liu_list_infos);
			holder.background = (LinearLayout) convertView.findViewById(R.id.xian_zhi_layout_bg);
			holder.commentSum = (TextView) convertView.findViewById(R.id.chat_liu_comment_sum);
			holder.commentInfos = (TextView) convertView.findViewById(R.id.chat_liu_comment_infos);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ShopDetail news = items.get(position);

		holder.name.setText(""+news.getUid());
		holder.infos.setText(Html.fromHtml(news.getAvatar()));
		holder.commentSum.setText(""+news.getStar());
		// An empty remark shows the placeholder text instead; a null remark would fail at equals.
		String comment = news.getRemark();
		if (comment.equals("")){
				comment = "期待你的神回复~~~";
		}
		holder.commentInfos.setText(Html.fromHtml(comment));
		// A new listener on each bind ties the click to the post now shown in this row, even when
		// the view is recycled.
		holder.background.setOnClickListener(new ItemClickListener(this, news));

		// Ids shorter than 10 characters, or null, get the default head image without any lookup
		// or download. The logo keeps the id it now shows, for the loader's check of a late download.
		holder.logo.setTag(news.getId());
		if (news.getId() != null
						&& news.getId().length() >= 10) {
				if (ImageCache.getInstance(context).hasBitmap(news.getId())) {
						Bitmap bitmap = MenuFragment.toRoundBitmap(ImageCache.getInstance(context).getBitmap(news.getId()), 2);
						holder.logo.setBackgroundDrawable(new BitmapDrawable(bitmap));
				} else {
						// On a cache miss the loader writes into this ImageView when it finishes,
						// unless the row has been recycled for another item by then.
						new AsyncImageLoader(context, holder.logo, true,
										new IconLoadCallback(this)).execute(new String[]{news.getId()});
				}
		} else {
				Bitmap bitmap = MenuFragment.toRoundBitmap(
								BitmapFactory.decodeResource(context.getResources(), R.drawable.login_head),
								2);
				holder.logo.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		return convertView;
	}


	class ViewHolder
	{
		LinearLayout background;
		ImageView logo;
		TextView name;
		TextView infos;
		TextView commentSum;
		TextView commentInfos;
		
	}

	/**
	 * Shows a loading dialog built on the adapter's own context, then posts the access token with
	 * the post's address as id to the configured URL. The task gets no param view, and
	 * CommentsLoadCallback dismisses the dialog when the reply arrives.
	 */
	final void loadComments(final Context context, final ShopDetail news, final String type) {
		final LoadingDialog dialog = LoadingDialog.createLoadingDialog(this.context);
		dialog.show();
		String url = AppConfig.getUrl(context, R.string.getClairvoyanceListToId);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
		params.add(new BasicNameValuePair("id", news.getAddress()));

		new HttpPostTask(context, null, params, new CommentsLoadCallback(this, news, dialog)).execute(new String[]{url});
	}
}
