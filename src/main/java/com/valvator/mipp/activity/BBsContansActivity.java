/*
 * Shows one private-zone post with its comment list and lets the user praise it, step on it, share
 * it or comment on it. onCreate reads the post (a ShopDetail) and a JSON praise count from the
 * intent. It then runs praiseNum, initView and setData in that order before attaching the
 * CommentAdapter, because each step reads what the step before it set. Header fields, the HTML
 * body and the user icon come from the post, and the icon follows the same default, cache or
 * download path as the list adapters. postPriseOrbad sends praise or step requests, and
 * MobclickAgent tracks the page under a name built from the post's tel value.
 */
package com.valvator.mipp.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvator.fragment.MenuFragment;
import com.valvator.mipp.R;
import com.valvator.mipp.adapter.CommentAdapter;
import com.valvator.mipp.been.NewsItem;
import com.valvator.mipp.been.ShopDetail;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.AsyncImageLoader;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpPostTask;
import com.valvator.mipp.util.ImageCache;
import com.valvator.mipp.util.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BBsContansActivity extends Activity
{
	public Context mCtx;

	public ShopDetail post;

	public List<NewsItem> lists;

	ImageView newsPic;

	TextView userName;

	TextView newsContent;

	public ListView lv;

	TextView smileView;

	TextView setView;

	TextView titleView;

	TextView commentSum;

	public EditText ed;
	public Button send;
	public ImageView back;

	ImageView userIcon;
	LoadingDialog dialog;
	public CommentAdapter adapter;
	LinearLayout smileButton;
	LinearLayout shareButton;
	LinearLayout surpriseButton;

	int good_sum_index = 0;
	int set_sum_index = 0;

	/**
	 * Width in pixels of the default display, set at the start of initView.
	 */
	int screenWidth = 0;
	Handler handler = new BBsContentHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simi_contans);
		mCtx = BBsContansActivity.this;
		dialog = LoadingDialog.createLoadingDialog(mCtx);
		post = (ShopDetail) getIntent().getSerializableExtra(
						"simidida");
		String allPraiseOrStep = getIntent().getStringExtra("allConment");
		// This must run before initView, which shows post.getMobile() in the smile counter;
		// praiseNum stores the parsed count in that field.
		praiseNum(allPraiseOrStep);
		initView();
		// setData must follow initView, because it writes to commentSum, and must precede the
		// adapter, which wraps the list that setData loads.
		setData();
		adapter = new CommentAdapter(lists, this);
		lv.setAdapter(adapter);

	}

	/**
	 * Parses the extra as a JSON object and copies its praisenum string into the post's mobile
	 * field. For example, {"praisenum":"7"} sets mobile to "7". On a JSONException the trace is
	 * printed and the field keeps the value the post arrived with.
	 */
	private void praiseNum(String allPraiseOrStep)
	{
		JSONObject jsonObj;
		try
		{
			jsonObj = new JSONObject(allPraiseOrStep);
			post.setMobile(jsonObj.getString("praisenum"));
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}


	final void setData()
	{
		// The list must be non-null here because its size is read at once; the null guard in
		// CommentAdapter applies only later.
		lists = DataCache.getSimilarComments();
		commentSum.setText(lists.size()+" 条");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		// post comes from the "simidida" extra, so this screen needs that extra or both lifecycle
		// hooks fail on the null post.
		MobclickAgent.onPageStart("私密:"+post.getTel()); // 统计页面
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("私密:"+post.getTel());
	}

	private void initView()
	{
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		back = (ImageView) findViewById(R.id.activity_suggest_back);
		userIcon = (ImageView) findViewById(R.id.simi_user_icon);
		newsPic = (ImageView) findViewById(R.id.news_pic);
		newsContent = (TextView) findViewById(R.id.news_contens);
		surpriseButton = (LinearLayout) findViewById(R.id.chat_simi_suprise_ib);
		shareButton = (LinearLayout) findViewById(R.id.chat_xianzhi_share_ib);
		smileButton = (LinearLayout) findViewById(R.id.chat_xianzhi_smile_ib);

		smileView = (TextView) findViewById(R.id.simi_smile);
		setView = (TextView) findViewById(R.id.simi_set);
		commentSum = (TextView) findViewById(R.id.simi_comment_sum);
		titleView = (TextView) findViewById(R.id.title_tv);
		lv = (ListView) findViewById(R.id.conment_ui_lv);
		ed = (EditText) findViewById(R.id.et_chat_msg);
		send = (Button) findViewById(R.id.btn_chat_send);
		userName = (TextView) findViewById(R.id.user_name);

		smileView.setText(""+post.getMobile());
		setView.setText(""+post.getIntro());
		titleView.setText("私密地带");
		userName.setText(""+post.getUid());
		// Images inside the HTML body are fetched through BbsImageGetter, and no tag handler is
		// given.
		newsContent.setText(Html.fromHtml(post.getAvatar(), new BbsImageGetter(this), null));

		String iconKey = post.getName();
		// An empty name means there is no icon key, so the rounded default head is shown without a
		// cache lookup; a null name would fail at equals.
		if (iconKey.equals(""))
		{
			Bitmap bitmap = MenuFragment.toRoundBitmap(
							BitmapFactory.decodeResource(getResources(),
											R.drawable.login_head), 2);
			userIcon.setBackgroundDrawable(new BitmapDrawable(bitmap));
		} else if (  ImageCache.getInstance(mCtx).hasBitmap(iconKey))
		{
			Bitmap cached = ImageCache.getInstance(mCtx).getBitmap(iconKey);
			Bitmap bitmap = MenuFragment.toRoundBitmap(cached, 2);

			userIcon.setBackgroundDrawable(new BitmapDrawable(bitmap));
		} else
		{
			new AsyncImageLoader(mCtx, null, true,
							new BbsBackgroundListener(this
							)).execute(new String[]{iconKey});
		}
		// The separate picture view stays hidden, so images appear only inside the HTML body.
		newsPic.setVisibility(View.GONE);

		back.setOnClickListener(new BbsFinishClickListener(this));
		smileButton.setOnClickListener(new BbsPraiseClickListener(this));
		surpriseButton.setOnClickListener(new BbsStepClickListener(this));
		shareButton.setOnClickListener(new BbsShareClickListener(this));
		ed.addTextChangedListener(new BbsEmptyTextWatcher(this));
		send.setOnClickListener(new BbsCommentSubmitListener(this));

	}

	/**
	 * Shows the loading dialog and posts the access token, the post's address as id and
	 * prizeOrStep as querytype to the configured URL. textView travels with the task as its param,
	 * and isPrise is handed to BbsPraiseResultListener together with the reply.
	 */
	public void postPriseOrbad(String prizeOrStep, View textView,
			final boolean isPrise)
	{
		dialog.show();
		String url = AppConfig
						.getUrl(mCtx, R.string.setPrivatezoneDataToId);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token",
						AppConfig.accessToken));
		params.add(new BasicNameValuePair("id", ""
						+ post.getAddress()));
		params.add(new BasicNameValuePair("querytype", ""
						+ prizeOrStep));
		new HttpPostTask(mCtx, textView, params,

						new BbsPraiseResultListener(this, isPrise)).execute(new String[]{url});
	}

}
