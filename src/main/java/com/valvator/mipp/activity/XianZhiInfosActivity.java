/*
 * Detail screen for one post, read from the "XianZhiXianJueBean" extra as a ShopDetail. The uid
 * fills the name line, and the avatar field is rendered as HTML, with XianZhiImageGetter supplying
 * the embedded images. The id field chooses the user icon. The reply list comes from DataCache
 * into a CommentAdapter. The back, share, text-change and send listeners are each given this
 * activity.
 */
package com.valvator.mipp.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvator.fragment.MenuFragment;
import com.valvator.mipp.R;
import com.valvator.mipp.adapter.CommentAdapter;
import com.valvator.mipp.been.NewsItem;
import com.valvator.mipp.been.ShopDetail;
import com.valvator.mipp.util.AsyncImageLoader;
import com.valvator.mipp.util.AsyncImageTask;
import com.valvator.mipp.util.ImageCache;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 先知先觉详情：帖子内容、回复列表和回复输入框。回复已由 CommentsLoadCallback 缓存到
 * "commentxianzhilist"（DataCache.getReplies）。
 */
public class XianZhiInfosActivity extends Activity
{
	public Context mCtx;
	public ShopDetail bean;
	public List<NewsItem> lists;
	public CommentAdapter adapter;
	public EditText ed;
	public LoadingDialog progressDialog;
	public String commentListKey = "commentxianzhilist";
	ListView lv;
	TextView commentSum;
	ImageView userIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xian_zhi_contans);
		mCtx = this;
		progressDialog = LoadingDialog.createLoadingDialog(mCtx);
		// The extra must be present: bean is dereferenced below without a null check, so starting
		// this screen without it throws.
		bean = (ShopDetail) getIntent().getSerializableExtra("XianZhiXianJueBean");

		lv = (ListView) findViewById(R.id.conment_ui_lv);
		commentSum = (TextView) findViewById(R.id.xian_zhi_sum);
		userIcon = (ImageView) findViewById(R.id.simi_user_icon);
		ed = (EditText) findViewById(R.id.et_chat_msg);
		((TextView) findViewById(R.id.title_tv)).setText("先知先觉");
		((TextView) findViewById(R.id.user_name)).setText("" + bean.getUid());
		((TextView) findViewById(R.id.news_contens)).setText(Html.fromHtml(bean.getAvatar(), new XianZhiImageGetter(this), null));

		// 头像地址在 id 中，不足10个字符时显示默认头像
		String iconKey = bean.getId();
		// The null test comes first so length() is never called on null. A 3-character id such as
		// "abc" gets the default head, while an id of 10 or more characters is looked up in the
		// cache.
		if (iconKey == null || iconKey.length() < 10)
		{
			userIcon.setBackgroundDrawable(new BitmapDrawable(MenuFragment.toRoundBitmap(
					BitmapFactory.decodeResource(getResources(), R.drawable.login_head), 2)));
		} else if (ImageCache.getInstance(mCtx).hasBitmap(iconKey))
		{
			userIcon.setBackgroundDrawable(new BitmapDrawable(MenuFragment.toRoundBitmap(
					ImageCache.getInstance(mCtx).getBitmap(iconKey), 2)));
		} else
		{
			// On a cache miss the loader fetches the image asynchronously and the callback rounds
			// it the same way. A null result leaves the icon unchanged.
			new AsyncImageLoader(mCtx, userIcon, true, new AsyncImageTask.ImageResultCallback()
			{
				@Override
				public void onResult(Object result, Object param)
				{
					if (result != null)
						userIcon.setBackgroundDrawable(new BitmapDrawable(MenuFragment.toRoundBitmap((Bitmap) result, 2)));
				}
			}).execute(iconKey);
		}

		// Runs after commentSum is found and before the adapter is built, because the adapter
		// takes the fetched list. The label shows lists.size() followed by 条.
		setData();
		adapter = new CommentAdapter(lists, this);
		lv.setAdapter(adapter);

		findViewById(R.id.activity_suggest_back).setOnClickListener(new XianZhiInfosCloseListener(this));
		findViewById(R.id.chat_xianzhi_share_ib).setOnClickListener(new XianZhiShareClickListener(this));
		ed.addTextChangedListener(new EmptyTextWatcher(this));
		findViewById(R.id.btn_chat_send).setOnClickListener(new XianZhiInfosCommentSubmitListener(this));
	}

	final void setData()
	{
		lists = DataCache.getReplies();
		commentSum.setText(lists.size() + "条");
	}

	@Override
	public void onResume()
	{
		MobclickAgent.onPageStart("先知先觉详情");
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		MobclickAgent.onPageEnd("先知先觉详情");
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
