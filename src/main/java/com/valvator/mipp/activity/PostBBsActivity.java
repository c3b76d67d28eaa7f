/*
 * Lets the user write a post and publish it to one of two server lists, chosen by the intent's
 * type extra. A type of 0, the default, shows the private-zone title, and any other value shows
 * the clairvoyance title. publishBBS and publishXianZhi build the same form fields and differ only
 * in the URL resource and the callback. Each shows its own loading dialog and hands it to that
 * callback.
 */
package com.valvator.mipp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvator.mipp.R;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.HttpPostTask;
import com.valvator.mipp.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PostBBsActivity extends Activity {
	private Button post;// 发布
	private ImageView back;
	EditText content;
	TextView title;
	int type = 0;
	Context mCtx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_post_bbs);
		mCtx=this;
		// A missing extra yields 0, so the private-zone title is the default.
		type=getIntent().getIntExtra("type", 0);
		Log.i("temp", "get type="+type);
		findViewById(R.id.activity_suggest_back).setOnClickListener(new PostFinishListener(this));
		content = (EditText) findViewById(R.id.suggest_content);
		title = (TextView) findViewById(R.id.post_title);
		if (type == 0) {
			title.setText("发布私密");
		} else {
			title.setText("发布先知先觉");
		}


		findViewById(R.id.suggest_send).setOnClickListener(new PostBBsPublishListener(this));

	}
	
  public void publishBBS(String conment,View v){
	  // A new dialog is created on each call and passed to the callback, together with the view v
	  // that goes to the task.
	  LoadingDialog dialog = LoadingDialog.createLoadingDialog(mCtx);dialog.show();
		String url = AppConfig.getUrl(mCtx, R.string.setPrivatezone);
		List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
		paramsList.add(new BasicNameValuePair("access_token",AppConfig.accessToken));
		// parent_id is always sent as 0. Appending "" turns a null user name or a null content
		// into the text null instead of failing.
		paramsList.add(new BasicNameValuePair("parent_id", "0"));
		paramsList.add(new BasicNameValuePair("username", AppConfig.userName+""));
		paramsList.add(new BasicNameValuePair("content", conment+""));
		new HttpPostTask(mCtx, v, paramsList, new PostBBsCommentCallback(this, dialog)).execute(new String[] { url });
  }
  
  public void publishXianZhi(String conment,View v){
	  LoadingDialog dialog = LoadingDialog.createLoadingDialog(mCtx);dialog.show();
			String url = AppConfig.getUrl(mCtx, R.string.setClairvoyance);
			List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
			paramsList.add(new BasicNameValuePair("access_token",AppConfig.accessToken));
			// Same fields as publishBBS; only the setClairvoyance URL and the XianZhi callback
			// differ.
			paramsList.add(new BasicNameValuePair("parent_id", "0"));
			paramsList.add(new BasicNameValuePair("username", AppConfig.userName+""));
			paramsList.add(new BasicNameValuePair("content", conment+""));
			new HttpPostTask(mCtx, v, paramsList, new PostBBsXianZhiCallback(this, dialog)).execute(new String[] { url });
	  }


}
