/*
 * Collects a feedback message and a contact string and posts them to the server's feedback
 * endpoint. onCreate inflates the layout, and initView looks up the views, creates the loading
 * dialog and attaches SuggestSubmitListener to the send button. setFeedBack shows that dialog,
 * builds the form fields and starts an HttpPostTask whose SuggestCallback receives the same three
 * values. onResume and onPause bracket the page for MobclickAgent page tracking.
 */
package com.valvator.mipp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valvator.mipp.R;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.HttpPostTask;
import com.valvator.mipp.util.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SuggestActivity extends Activity {
	
	public ImageView back;
	private Button showSide;
	private Button send;
	EditText number,content;
	
	LoadingDialog dialog;

	// 登录layout
	private RelativeLayout login_ui;
	// 用户信息layout
	private LinearLayout user_ui;
	// 是否已经登录
	private boolean isLogin = true;

	Context mCtx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_suggest);
		mCtx=this;
		initView();
	}

	private void initView() {
		back=(ImageView)findViewById(R.id.activity_suggest_back);
		showSide=(Button)findViewById(R.id.fragment_a_bt);
		send=(Button)findViewById(R.id.suggest_send);
		
		number=(EditText)findViewById(R.id.suggest_number);
		content=(EditText)findViewById(R.id.suggest_content);
		// The dialog must exist before the send listener can fire, because setFeedBack calls
		// show() on it without a null check.
		dialog = LoadingDialog.createLoadingDialog(mCtx);
		send.setOnClickListener(new SuggestSubmitListener(this));
		
	}

	@Override
	public void onResume() {
		// This runs on every resume, so each resume replaces the previous back listener with a new
		// instance.
		back.setOnClickListener(new SuggestFinishListener(this));
		MobclickAgent.onPageStart("用户反馈"); // 统计页面
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("用户反馈");
		super.onPause();
	}
	/**
	 * 发送意见反馈
	 */
	public void setFeedBack(Context context,String content,String contact,String username) {
		dialog.show();
		String url = AppConfig.getUrl(context, R.string.setfeedback);

		List<NameValuePair> httpParams = new ArrayList<NameValuePair>();
		// The token is read at call time, so a send uses whatever value AppConfig holds at that
		// moment.
		httpParams.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
		// The message body is sent under the key "title", and the username under "name".
		httpParams.add(new BasicNameValuePair("title", content));
		httpParams.add(new BasicNameValuePair("name", username));
		httpParams.add(new BasicNameValuePair("contact", contact));

		new HttpPostTask(context, null, httpParams,
				new SuggestCallback(this, context, content, contact, username)).execute(url);
	}

}
