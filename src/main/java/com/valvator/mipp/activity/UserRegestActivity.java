/*
 * Registration screen. onCreate binds the form views to public fields and attaches one listener
 * per control. The sex listeners and the submit listener read and write those fields, and addUser
 * sends the finished form as a POST with the app's access token.
 */
package com.valvator.mipp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.valvator.mipp.R;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.HttpPostTask;
import com.valvator.mipp.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户注册界面: nickname, password (twice), e-mail and sex; RegisterSubmitListener checks the form
 * and addUser posts it, RegisterResultCallback reads the reply.
 */
public class UserRegestActivity extends Activity {

	/**
	 * Set to this activity in onCreate and used as the context for the loading dialog.
	 */
	public Context context;

	public EditText name, pw, re_pw, email;

	/**
	 * Clickable male and female choices, each given its own listener in onCreate.
	 */
	public View man, woman;

	// "1" 男, "2" 女
	public String sex = "1";

	/**
	 * Created in onCreate and shown at the start of addUser; addUser itself never dismisses it.
	 */
	public LoadingDialog dialog;

	private ImageView back;

	private Button regest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uesr_regest);
		context = this;
		dialog = LoadingDialog.createLoadingDialog(context);

		name = (EditText) findViewById(R.id.user_name);
		pw = (EditText) findViewById(R.id.user_pw);
		re_pw = (EditText) findViewById(R.id.user_re_pw);
		email = (EditText) findViewById(R.id.user_email);
		man = findViewById(R.id.user_radioMale);
		woman = findViewById(R.id.user_radioFemale);
		regest = (Button) findViewById(R.id.user_bt_regest);
		back = (ImageView) findViewById(R.id.activity_suggest_back);

		man.setOnClickListener(new SelectManListener(this));
		woman.setOnClickListener(new SelectWomanListener(this));
		regest.setOnClickListener(new RegisterSubmitListener(this));
		back.setOnClickListener(new UserRegestFinishListener(this));
	}

	/**
	 * 注册用户
	 */
	void addUser(Context mCtx, String username, String nickname, String password, String email, String sex) {
		dialog.show();
		String url = AppConfig.getUrl(mCtx, R.string.setuser);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
		// username and nickname are separate arguments and are sent as separate fields.
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("nickname", nickname));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("gender", sex));
		// The reply goes to RegisterResultCallback, which receives both this activity and the
		// passed context.
		new HttpPostTask(mCtx, null, params, new RegisterResultCallback(this, mCtx)).execute(url);
	}
}
