/*
 * Shows the comments for one private-zone post, read from DataCache, with their count and an input
 * box whose send button is handled by a listener bound to this activity. The post id from the
 * parent_id extra is kept in ID. setData must run before the adapter is built, because setData
 * replaces lists.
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

import java.util.ArrayList;
import java.util.List;

public class SiMiConmentActivity extends Activity {
	public ImageView back;
	public Context context;
	public List<NewsItem> lists;
	public ListView lv;
	public Button send;
	public TextView num;
	public EditText ed;
	public CommentAdapter adapter;
	public String ID;
	String cacheKey="commentsimilist";
	LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conment_ui);
		context = this;
		dialog=LoadingDialog.createLoadingDialog(context);
		ID = getIntent().getStringExtra("parent_id");
		initView();
		setData();
		adapter = new CommentAdapter(lists, this);
		lv.setAdapter(adapter);
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.activity_suggest_back);
		lv = (ListView) findViewById(R.id.conment_ui_lv);
		ed = (EditText) findViewById(R.id.conment_ed);
		send = (Button) findViewById(R.id.conment_send);
		num = (TextView) findViewById(R.id.conment_num);
		// This empty list is replaced by setData, which runs right after initView, so only the
		// later list reaches the adapter.
		lists = new ArrayList<NewsItem>();
		
		back.setOnClickListener(new SiMiCommentFinishListener(this));
		send.setOnClickListener(new SiMiCommentSubmitListener(this));
	}

	final void setData() {
		lists = DataCache.getSimilarComments();
		// The count shows the size of the cached list; for example, 3 comments appear as 3
		// followed by the unit suffix.
		num.setText(lists.size() + "条");
	}

	@Override
	public void onResume() {
		// The page start is reported before super.onResume and the page end before super.onPause.
		MobclickAgent.onPageStart("私密地带评论");
		super.onResume();
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("私密地带评论");
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
