/*
 * Shows a list of message entries, each with a sender name, a time, a text, a type label in
 * parentheses, an avatar and two buttons. onCreate fills lists with entries before it creates the
 * adapter, so the ListView has every row at its first layout. MsgListAdapter reads the outer lists
 * field directly. Each row's avatar comes from ImageCache when the bitmap is cached, and otherwise
 * from an AsyncImageLoader that sets it later through a callback.
 */
package com.valvator.mipp.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvator.mipp.R;
import com.valvator.mipp.been.ArticleInfo;
import com.valvator.mipp.util.AsyncImageLoader;
import com.valvator.mipp.util.ImageCache;

import java.util.ArrayList;
import java.util.List;

public class MyMsgListActivity extends Activity {

	public Context mCtx;
	public ImageView back;
	public MsgListAdapter adapter;
	public ListView lv;
	public List<ArticleInfo> lists = new ArrayList<ArticleInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybar_list);
		mCtx = this;
		back = (ImageView) findViewById(R.id.activity_suggest_back);
		// getData must run before the adapter is attached, because getCount reads lists.size() at
		// the first layout; an entry added later would only show after notifyDataSetChanged.
		getData();
		adapter = new MsgListAdapter();
		lv = (ListView) findViewById(R.id.myfriend_lv);
		lv.setAdapter(adapter);
		back.setOnClickListener(new FinishMsgClickListener(this));
	}

	private void getData() {
		// Creates eight entries that share every field except the source name, which gets the loop
		// index appended, 0 through 7.
		for (int i = 0; i < 8; i++) {
			ArticleInfo tmp = new ArticleInfo();
			tmp.setSourceUrl("http://a.hiphotos.baidu.com/image/w%3D310/sign=69768c2dcf11728b302d8a23f8fdc3b3/d01373f082025aaf1c797d77f9edab64024f1ac6.jpg");
			tmp.setSourceName("老王" + i);
			tmp.setTimestamp(1234567L);
			tmp.setTitle("再也不上京东了.");
			tmp.setSummary("好友申请");
			lists.add(tmp);
		}

	}

	class MsgListAdapter extends BaseAdapter {
		final MyMsgListActivity activity = MyMsgListActivity.this;

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids stay stable only while lists keeps its order.
			return position;
		}

		@Override
		public View getView(final int index, View view, ViewGroup parent) {

			ViewHolder viewHolder;
			// A recycled row already carries its ViewHolder as its tag, so the child views are
			// looked up only once for each inflated row.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(mCtx).inflate(R.layout.mymsg_list_item, null);
				viewHolder.logo = (ImageView) view.findViewById(R.id.chat_liu_list_logo);
				viewHolder.time = (TextView) view.findViewById(R.id.chat_liu_list_time);
				viewHolder.name = (TextView) view.findViewById(R.id.chat_liu_list_name);
				viewHolder.info = (TextView) view.findViewById(R.id.chat_liu_list_infos);
				viewHolder.type = (TextView) view.findViewById(R.id.chat_liu_list_type);
				viewHolder.refuseButton = (Button) view.findViewById(R.id.chat_liu_list_no);
				viewHolder.acceptButton = (Button) view.findViewById(R.id.chat_liu_list_yes);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			ArticleInfo pMessage = lists.get(index);
			// The timestamp is shown as its raw number with no date formatting, so 1234567 becomes
			// "1234567". Concatenating with "" also turns a null field into the text null.
			viewHolder.time.setText("" + pMessage.getTimestamp());
			viewHolder.name.setText("" + pMessage.getSourceName());
			viewHolder.info.setText("" + pMessage.getTitle());
			viewHolder.type.setText("(" + pMessage.getSummary() + ")");
			// Listeners are set again on every bind, because a recycled row still holds the
			// listeners for the item it showed before.
			viewHolder.refuseButton.setOnClickListener(new NoToastListener(this));
			viewHolder.acceptButton.setOnClickListener(new YesToastListener(this));
			// A cached bitmap is applied at once. Otherwise the loader fetches the URL off the UI
			// thread and gets this row's ImageView and a callback built from this adapter.
			if (ImageCache.getInstance(mCtx).hasBitmap(pMessage.getSourceUrl())) {
				Bitmap logo = ImageCache.getInstance(mCtx).getBitmap(pMessage.getSourceUrl());
				viewHolder.logo.setBackgroundDrawable(new BitmapDrawable(logo));
			} else {
				new AsyncImageLoader(mCtx, viewHolder.logo, true, new BitmapBackgroundCallback(this)).execute(new String[] { pMessage.getSourceUrl() });
			}

			return view;
		}

		class ViewHolder {
			TextView time, name, info, type;
			ImageView logo;
			Button refuseButton, acceptButton;
		}

	}

}
