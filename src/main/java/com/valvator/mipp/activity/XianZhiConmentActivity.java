/*
 * Shows the cached replies to one post in a list with a count label, plus an input box and a send
 * button wired to XianZhiCommentSubmitListener. onCreate first finds the views and attaches the
 * listeners. setData then reads the reply list from DataCache, and the adapter is built over the
 * list that setData fetched.
 */
package com.valvator.mipp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvator.mipp.R;
import com.valvator.mipp.adapter.CommentAdapter;
import com.valvator.mipp.been.NewsItem;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 先知先觉评论列表；intent 中的 "parent_id" 为被评论的帖子。
 */
public class XianZhiConmentActivity extends Activity {
	public ImageView back;
	public Context context;
	public List<NewsItem> lists;
	public ListView lv;
	public Button send;
	public TextView num;
	public EditText ed;
	public CommentAdapter adapter;
	public String ID;
	public String commentListKey = "commentxianzhilist";
	public LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conment_ui);
		context = this;
		progressDialog = LoadingDialog.createLoadingDialog(context);
		ID = getIntent().getStringExtra("parent_id");
		back = (ImageView) findViewById(R.id.activity_suggest_back);
		lv = (ListView) findViewById(R.id.conment_ui_lv);
		ed = (EditText) findViewById(R.id.conment_ed);
		send = (Button) findViewById(R.id.conment_send);
		num = (TextView) findViewById(R.id.conment_num);

		back.setOnClickListener(new XianZhiCloseListener(this));
		send.setOnClickListener(new XianZhiCommentSubmitListener(this));
		// Must run after num is found, because it writes the count there, and before the adapter
		// is built, because the adapter takes lists. It calls size() directly, so getReplies must
		// not return null. With 3 replies the label reads 3条.
		setData();
		adapter = new CommentAdapter(lists, this);
		lv.setAdapter(adapter);
	}

	final void setData() {
		lists = DataCache.getReplies();
		num.setText(lists.size() + "条");
	}

	@Override
	public void onResume() {
		// onPageStart and onPageEnd use the same page name so the analytics agent can pair them.
		MobclickAgent.onPageStart("先知先觉评论");
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("先知先觉评论");
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
