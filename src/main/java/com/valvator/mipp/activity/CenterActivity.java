/*
 * Runs the personal-center screen. onCreate loads the "u_info" preferences, builds the loading
 * dialog, binds the views and then the click listeners, and switchView shows either the login form
 * or the user panel according to AppConfig.loggedIn. Each onResume redraws the avatar, name and
 * level from AppConfig. Account work (password login, social sign-up, profile fetch, recovery
 * email, token check and QQ profile) is sent as form POSTs through HttpPostTask, and each reply
 * goes to a callback object built with this activity. The package-visible fields and Handler
 * fields are the state those callbacks and handlers share, and logging out clears that state in
 * AppConfig and in both preference files.
 */
package com.valvator.mipp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvator.fragment.FragmentHot;
import com.valvator.fragment.MenuFragment;
import com.valvator.mipp.R;
import com.valvator.mipp.been.BusinessInfo;
import com.valvator.mipp.been.Friend;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.AsyncImageLoader;
import com.valvator.mipp.util.HttpPostTask;
import com.valvator.mipp.util.ImageCache;
import com.valvator.mipp.util.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Screen for the personal center. It shows the login form or the signed-in user panel depending on
 * AppConfig.loggedIn, and it drives account, social-login and password-recovery requests.
 */
public class CenterActivity extends Activity {// 个人中心界面

	/**
	 * Preferences file "u_info" holding the login flag and the user name, logo and id. It is
	 * opened in onCreate, so it is null before that runs.
	 */
	SharedPreferences preferences;
	private ImageView back;

	private LinearLayout weixin_load;
	private LinearLayout qq_load;
	private LinearLayout sina_load;
	private Button login;
	private Button regest;
	private TextView get_pw;

	EditText input_name;
	EditText input_pw;
	//登陆用户信息界面
	ImageView user_logo;
	private LinearLayout user_msg;
	private LinearLayout user_infos;
	private LinearLayout user_change;
	private LinearLayout user_share;
	private TextView user_name;
	private TextView user_levl;
			/**
			 * Created once in onCreate, and the request methods show it before they post.
			 */
			LoadingDialog dialog;
			TextView input_tips;
	 Context mCtx;
	private TextView title;
	private RelativeLayout login_ui;
	private LinearLayout user_ui;
	public String userInfoJson = "";
	private String user_signer = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_center);
		// Set first because the preferences and dialog calls just below take it as their context.
		mCtx=CenterActivity.this;
		preferences=mCtx.getSharedPreferences("u_info", Context.MODE_PRIVATE);
		dialog=LoadingDialog.createLoadingDialog(mCtx);
		Log.i("temp", "oncreate");
		// initView must run before initControl, which adds listeners to the views found there and
		// calls switchView on them. In the other order those fields are still null and throw.
		initView();
		initControl();

	}

	

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("个人中心"); // 统计页面
		super.onResume();
		// Redrawn on every resume, not only on create, so a name or avatar changed while another
		// screen was on top is shown on return.
		initUserInfo();
	
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("个人中心");
		super.onPause();

	}

	/**
	 * Built when the activity object is constructed, before onCreate, and shared by follow and
	 * getSinaUserInfo.
	 */
	UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
	//关注新浪者叫
	private void follow() {
		// 关注用户；若要关注多个用户可以传递uids数组
		socialService.follow(mCtx, SHARE_MEDIA.SINA, new FollowStatusListener(this), "YOUR_SINA_UID");
	}

	Handler userInfoHandler = new WeixinLoginHandler(this);
	void getSinaUserInfo(final String access_token, final String open_id) {
		socialService.getUserInfo(mCtx, new SinaUserFetchListener(this));
	}

	void initUserInfo() {

		// An empty userLogo means no avatar. The cache is checked first, then the bundled
		// login_head drawable is used, and only a non-empty URL is downloaded.
		String logoUrl = AppConfig.userLogo;
		if (ImageCache.getInstance(mCtx).hasBitmap(logoUrl)) {
			Bitmap bitmap = ImageCache.getInstance(mCtx).getBitmap(logoUrl);
			bitmap = MenuFragment.toRoundBitmap(bitmap, 2);
			user_logo.setImageBitmap(bitmap);
		} else {
			if (logoUrl.equals("")) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.login_head);
				bitmap = MenuFragment.toRoundBitmap(bitmap, 2);
				user_logo.setImageBitmap(bitmap);
			} else {
				// No target view is passed, so the downloaded picture goes only to UserLogoLoader,
				// which is built with this activity.
				new AsyncImageLoader(mCtx, null, true, new UserLogoLoader(this))
						.execute(logoUrl);
			}

		}

		user_levl.setText("VIP用户");
		// The concatenation turns a null userName into the text "null".
		user_name.setText(AppConfig.userName+"");

		// The avatar gets the same kind of listener as the info row in initControl, and it is set
		// again on each resume.
		user_logo.setOnClickListener(new MyInfoClickListener2(this));
	}

	void initControl() {
		// The panel is chosen once at creation, and after that it changes only when something
		// calls switchView again.
		switchView(AppConfig.loggedIn);
		login.setOnClickListener(new LoginClickListener(this));
		regest.setOnClickListener(new RegisterClickListener(this));
		weixin_load.setOnClickListener(new WeixinLoginClickListener(this));
		qq_load.setOnClickListener(new QqLoginClickListener(this));
		sina_load.setOnClickListener(new SinaLoginClickListener(this));
		get_pw.setOnClickListener(new ForgetPasswordClickListener(this));

		user_infos.setOnClickListener(new MyInfoClickListener2(this));
		user_change.setOnClickListener(new ChangeUserClickListener(this));
		user_share.setOnClickListener(new BindEmailClickListener(this));
		user_msg.setOnClickListener(new MessageClickListener(this));
	}

	/**
	 * Posts the address entered for password recovery, and SendEmailResponseCallback gets the
	 * reply. The mCtx parameter shadows the field of the same name.
	 */
	void postMyEmail(Context mCtx, String email) {
		
		String url = AppConfig.getUrl(mCtx,
				R.string.getForgotUserPass);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// This call and isToken send the literal access_token "12345" rather than
		// AppConfig.accessToken.
		params.add(new BasicNameValuePair("access_token","12345"));
		params.add(new BasicNameValuePair("email",email));
		new HttpPostTask(mCtx, null, params,new SendEmailResponseCallback(this)).execute(url);
		
	}

	/**
	 * Posts a token to be checked. The given dialog is not used here but is handed to
	 * VerifyTokenResponseCallback along with this activity.
	 */
	void isToken(Context mCtx, String token,Dialog dialog) {
		
		String url = AppConfig.getUrl(mCtx,
				R.string.isToken);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token","12345"));
		params.add(new BasicNameValuePair("token",token));
		new HttpPostTask(mCtx, null, params,new VerifyTokenResponseCallback(this, dialog)).execute(url);
	}

	/**
	 * Logs out locally. It resets AppConfig to the guest name with an empty id and logo, marks
	 * FragmentHot for refresh, and blanks the stored login in both preference files.
	 */
	void changeUser(boolean isLogin,boolean isView) {
		AppConfig.loggedIn=false;
		FragmentHot.needRefresh=true;
		// Each value goes through its own editor and synchronous commit, so the four writes land
		// one at a time, and a failure partway leaves the earlier ones written.
		preferences.edit().putBoolean("islogin", false).commit();
		preferences.edit().putString("user_name", "").commit();
		preferences.edit().putString("user_logo", "").commit();
		preferences.edit().putString("user_id", "").commit();
		AppConfig.userName = "游客";
		AppConfig.userId = "";
		AppConfig.userLogo="";

		// The saved login name and password in the second file, "config_login", are blanked as
		// well.
		SharedPreferences loginConfig = mCtx.getSharedPreferences("config_login", Context.MODE_PRIVATE);
		Editor editor = loginConfig.edit();
		editor.putString("name", "");
		editor.putString("pw", "");
		editor.commit();

		// Message 3 goes to logoutHandler only when isLogin is true. With false the state is
		// cleared without any message.
		if(isLogin){
			logoutHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * This fetches the QQ profile from QQ's user-info address (the qq_user_info_url setting) using
	 * the OAuth token and openid. The openid is passed to the callback as well.
	 */
	void getQQinfo(final String qqToken,final String open_id) {
		String url=mCtx.getString(R.string.qq_user_info_url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token",qqToken));
		params.add(new BasicNameValuePair("oauth_consumer_key", "YOUR_QQ_APP_ID"));
		params.add(new BasicNameValuePair("openid",open_id));
		new HttpPostTask(mCtx, null, params, new QqAuthCallback(this,open_id)).execute(url);
	}
	
	/**
	 * Sends the typed name as the email field, with the password and AppConfig.accessToken. The
	 * loading dialog is shown before the request starts, and LoginStatusCallback gets the reply.
	 */
	void userLogin(Context mCtx,String name,String pw){
		dialog.show();
		String url = AppConfig.getUrl(mCtx,
				R.string.getLogin);
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("access_token",AppConfig.accessToken));
		params.add(new BasicNameValuePair("email",name));
		params.add(new BasicNameValuePair("password",pw));
		new HttpPostTask(mCtx, null, params,new LoginStatusCallback(this, mCtx)).execute(url);
	}


	private void initView() {

		back = (ImageView) findViewById(R.id.activity_suggest_back);
		
		login_ui=(RelativeLayout) findViewById(R.id.center_login_ui);
		user_ui=(LinearLayout) findViewById(R.id.center_user_ui);

		input_name=(EditText) findViewById(R.id.center_ed_name);
		input_pw=(EditText) findViewById(R.id.center_ed_pw);
		login=(Button) findViewById(R.id.center_bt_login);
		regest=(Button) findViewById(R.id.center_bt_regest);
		weixin_load=(LinearLayout) findViewById(R.id.center_bt_weixin_load);
		qq_load=(LinearLayout) findViewById(R.id.center_bt_qq_load);
		sina_load=(LinearLayout) findViewById(R.id.center_bt_sina_load);
		
		input_tips =(TextView) findViewById(R.id.center_tv_tips);
		get_pw=(TextView) findViewById(R.id.center_tv_getpw);
		
		/**
		 * 用户信息界面参数
		 */
		user_logo=(ImageView) findViewById(R.id.center_user_logo);
		user_levl=(TextView) findViewById(R.id.center_user_levl);
		user_name=(TextView) findViewById(R.id.center_user_name);
		title=(TextView) findViewById(R.id.center_title);
		
		user_infos=(LinearLayout) findViewById(R.id.center_user_infos);
		user_change=(LinearLayout) findViewById(R.id.center_user_change_user);
		user_share=(LinearLayout) findViewById(R.id.center_user_share);
		user_msg=(LinearLayout) findViewById(R.id.center_user_msg);
		back.setOnClickListener(new FinishClickListener(this));
	}
	
	/**
	 * After each call exactly one of the two panels is visible, and the title matches it.
	 */
	void switchView(boolean isLogin){
		if(isLogin){
			title.setText("个人中心");
			login_ui.setVisibility(View.GONE);
			user_ui.setVisibility(View.VISIBLE);
		}else{
			title.setText("用户登录");
			login_ui.setVisibility(View.VISIBLE);
			user_ui.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Matches the whole string. That is a local part of letters, digits, underscore, hyphen or
	 * dot, then @, then either dot-ended domain labels or a bracketed three-number prefix, then 2
	 * to 4 letters or 1 to 3 digits and an optional closing bracket. The pattern is compiled again
	 * on every call, and a null argument throws.
	 */
	public static boolean isEmail(String email) {   
	    String str="^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";   
	    
	    Pattern p = Pattern.compile(str);   
	    
	    Matcher m = p.matcher(email);
	    
	    return m.matches();   
	}   
	
	/**
	 * These public fields are shared with the login callbacks. addUser reads type from here, not
	 * from a parameter, so type has to be set before addUser is called.
	 */
	public String name,pw;
	public String screenName;
	public String userIconurl;
	public String sex;
	public String openid;
	public String type;
	private boolean success;
	Handler loginHandler =new QqLoginHandler(this);
	 
	/**
	 * Registers a social-login user. The openid and sex parameters shadow the fields of the same
	 * names, while type is taken from the field. The dialog is shown before posting, and
	 * UserInfoCallback gets the reply.
	 */
	void addUser(Context mCtx,String username,String fullname,String openid,String email,String sex,String url){
		dialog.show();
		String apiUrl = AppConfig.getUrl(mCtx,
				R.string.setSnsUser);
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("access_token",AppConfig.accessToken));
		params.add(new BasicNameValuePair("nickname",username));
		params.add(new BasicNameValuePair("name", fullname));
		params.add(new BasicNameValuePair("openid",openid));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("gender", sex));
		params.add(new BasicNameValuePair("type",type));
		params.add(new BasicNameValuePair("user_icon", url));
		new HttpPostTask(mCtx, null, params, new UserInfoCallback(this, mCtx)).execute(apiUrl);

	}
	Handler logoutHandler = new CenterHandler(this);
	Handler addUserHandler=new LoginResultHandler(this);
	
	/**
	 * Requests the profile card for username with the app access token, and UserInfoIntentCallback
	 * gets the reply.
	 */
	void getMyInfos(Context mCtx,String username){
		dialog.show();
		String url = AppConfig.getUrl(mCtx,
				R.string.getUserVcard);
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("access_token",AppConfig.accessToken));
		params.add(new BasicNameValuePair("username", username));
		new HttpPostTask(mCtx, null, params,new UserInfoIntentCallback(this, mCtx)).execute(url);
	}
	Handler sinaHandler =new LoginRetryHandler(this);
	
	
	/**
	 * Returns true only when the package manager finds the given package name. For an absent
	 * package, getPackageInfo throws NameNotFoundException, which is caught, logged and turned
	 * into false.
	 */
	public static boolean isInstallWx(Context mCtx,String app_name)
	{
		try{
		PackageInfo info = mCtx.getPackageManager().getPackageInfo(app_name, PackageManager.GET_ACTIVITIES);
		if(info!=null){
			return true;
		}
		}catch (Exception e) {	
			e.printStackTrace();
		}
	    return false;
	}
	
	/**
	 * Builds a BusinessInfo from a profile JSON object. Each key is read in its own try block, so
	 * a missing key sets only that field's default and the rest still load. A JSON null comes back
	 * from getString as the text "null" and is stored as empty.
	 */
	BusinessInfo pareUserInfo(JSONObject job) {
		BusinessInfo information = new BusinessInfo();
		try {
		
			try {
				String value = job.getString("nowhome");
				if (value.equals("null")) {
					value = "";
				}
				information.setEndTime(value);
			} catch (Exception e) {
				information.setEndTime("");
				e.printStackTrace();
			}
			try {
				String value = job.getString("birthday");
				if (value.equals("null")) {
					value = "";
				}
				information.setStartTime(value);
			} catch (Exception e) {
				// A missing birthday defaults to "1900-10-01" rather than to empty like most
				// fields.
				information.setStartTime("1900-10-01");
				e.printStackTrace();
			}
			try {
				String value = job.getString("nickname");
				if (value.equals("null")) {
					value = "";
				}

				information.setTitle(value);
			} catch (Exception e) {
				information.setTitle("");
				e.printStackTrace();
			}
			try {
				String value = job.getString("name");
				if (value.equals("null")) {
					value = "";
				}
				information.setPhone((value));
			} catch (Exception e) {
				information.setPhone("");
				e.printStackTrace();
			}
			try {
				String value = job.getString("email");
				if (value.equals("null")) {
					value = "";
				}
				information.setDescription(value);
			} catch (Exception e) {
				information.setDescription("");
				e.printStackTrace();
			}
		
			try {
				String value = job.getString("gender");
				information.setScore(Integer.parseInt(value));
			} catch (Exception e) {
				// A missing or non-numeric gender defaults to 1, and a non-numeric income defaults to 3.
				information.setScore(1);
				e.printStackTrace();
			}
			try {
				String value = job.getString("individuality_signature");
				if (value.equals("null")) {
					value = "";
				}
				information.setAddress(value);
			} catch (Exception e) {
				information.setAddress("");
				e.printStackTrace();
			}
			
			try {
				
				String value = job.getString("height");
				if (value.equals("null")) {
					value = "";
				}
				information.setCategory(value);
			} catch (Exception e) {
				information.setCategory("");
				e.printStackTrace();
			}

			try {
				// industry and position keep a "null" text as it is, unlike the fields above.
				String value = job.getString("industry");
				information.setEmail(value);
			} catch (Exception e) {
				information.setEmail("");
				e.printStackTrace();
			}
			try {
				String value = job.getString("position");
				information.setUrl(value);
			} catch (Exception e) {
				information.setUrl("");
				e.printStackTrace();
			}

			try {
				String value = job.getString("monthlyincome");
				information.setCount(Integer.parseInt(value));
			} catch (Exception e) {
				information.setCount(3);
				e.printStackTrace();
			}
			try {
				String value = job.getString("weight");
				if (value.equals("null")) {
					value = "";
				}
				information.setWebsite((value));
			} catch (Exception e) {
				// A missing weight defaults to "50", while a JSON null weight becomes empty.
				information.setWebsite("50");
				e.printStackTrace();
			}
			try {
				String value = job.getString("phone");
				if (value.equals("null")) {
					value = "";
				}
				information.setPhoto(value);
			} catch (Exception e) {
				information.setPhoto("");
				e.printStackTrace();
			}

			// The id holds the current avatar URL from AppConfig, not a value from the JSON.
			information.setId(AppConfig.userLogo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return information;

	}

	/**
	 * Static, so a single list is shared by all instances and outlives any one activity.
	 */
	public static List<Friend> friends;
}
