/*
 * Shows binding rows for two third-party accounts, each with a status label. initView only looks
 * up the views. onResume attaches the back and row click listeners, each given this activity, and
 * starts page and session tracking, which onPause ends.
 */
package com.valvator.mipp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvator.mipp.R;
import com.umeng.analytics.MobclickAgent;

public class UserBangEmailActivity extends Activity {
	

	public ImageView back;
	
	public LinearLayout sina_bt,tencent_bt;

	public TextView sinaStatus,tencentStatus;

	// 上下文 
	public Context mCtx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bang_email);
		mCtx=this;

		initView();
	}

	private void initView() {
		back=(ImageView)findViewById(R.id.activity_suggest_back);
		sina_bt=(LinearLayout)findViewById(R.id.user_bang_sina_ll);
		tencent_bt=(LinearLayout)findViewById(R.id.user_bang_tencent_ll);
		
		sinaStatus=(TextView)findViewById(R.id.user_bang_sina_status);
		tencentStatus=(TextView)findViewById(R.id.user_bang_tencent_status);
		
	}

	@Override
	protected void onResume() {
		
		MobclickAgent.onPageStart("绑定第三方"); // 统计页面
		super.onResume();
	
		// Listeners are reattached on every resume, and each call replaces the one set before.
		back.setOnClickListener(new UserBangEmailFinishListener(this));
		
		sina_bt.setOnClickListener(new UserBangSinaListener(this));

		tencent_bt.setOnClickListener(new UserBangTencentListener(this));

		// Session timing starts after super.onResume and stops in onPause after super.onPause.
		MobclickAgent.onResume(this);       //统计时长
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("绑定第三方");
		super.onPause();
		MobclickAgent.onPause(this);

	}

}
