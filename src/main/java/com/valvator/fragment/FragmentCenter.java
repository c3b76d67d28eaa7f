/*
 * Runs the personal-center screen of a sliding-menu app. The screen shows either a login form or
 * the user's panel, and the user can sign in by email and password or through QQ or Sina Weibo
 * using the Umeng social SDK. Network calls go through HttpPostTask, and each callback posts a
 * numbered message to loginResultHandler, which passes it on to loginMessageHandler. That second
 * handler updates AppConfig, the preferences and which layout is visible. A social login
 * authorizes first, then fetches a profile, sends it to the server with uploadSnsUser, and
 * finishes with loadUserVcard. Views must be bound in onCreateView before initListeners or
 * refreshUserInfo touch them.
 */
package com.valvator.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valvator.mipp.R;
import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.net.NetworkUtils;
import com.valvator.mipp.log.Logger;
import com.valvator.mipp.been.BusinessInfo;
import com.valvator.mipp.been.Friend;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.AsyncImageLoader;
import com.valvator.mipp.util.HttpPostTask;
import com.valvator.mipp.util.ImageCache;
import com.valvator.mipp.util.LoadingDialog;
import com.valvator.mipp.util.ShareHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression lets the class keep a constructor with arguments beside the no-argument one
 * that the platform uses when it re-creates the fragment.
 */
@SuppressLint("ValidFragment")
public class FragmentCenter extends Fragment {
	/**
	 * onCreateView inflates the layout into this field, and bindViews reads every widget from it.
	 */
	private View rootView;
	private Button menuButton;
	/**
	 * The top-left button toggles this menu. It comes from the two-argument constructor, or else
	 * from MainActivity in onCreateView.
	 */
	SlidingMenu slidingMenu;
	/**
	 * Every network, dialog and preference call uses this context. When the fragment is re-created
	 * without arguments, onCreate fills it with the hosting activity.
	 */
	Context context;
	EditText nameEdit, passwordEdit;
	private TextView titleText;
	private RelativeLayout loginLayout;
	private LinearLayout userLayout;
	private Button loginButton, registerButton;
	private TextView forgetPasswordText;
	TextView tipsText;

	LoadingDialog loadingDialog;
	private LinearLayout qqLoginLayout, sinaLoginLayout;
	private LinearLayout userInfoLayout, changeUserLayout, shareLayout,msgLayout;

	public static List<Friend> friends = null;
	/**
	 * Set back to false whenever user details are requested from the user-info row, and when
	 * loginMessageHandler handles message 6.
	 */
	public static boolean loaded = false;
	public static boolean loginRequested = false; // 未登录时被送到个人中心

	private TextView userLevelText, userNameText;
	ImageView userLogoView;
	/**
	 * Holds the "u_info" preferences. loginMessageHandler writes the "islogin" and "user_name"
	 * keys, and clearLoginState clears those plus "user_logo" and "user_id".
	 */
	SharedPreferences prefs;

	/**
	 * The platform re-creates the fragment through this one; onCreate and onCreateView then take
	 * the context and the menu from the activity.
	 */
	public FragmentCenter() {
	}

	/**
	 * Takes the menu and context directly. When the platform builds the fragment instead, both
	 * stay null until onCreate and onCreateView fill them in.
	 */
	@SuppressLint("ValidFragment")
	public FragmentCenter(SlidingMenu slidingMenu, Context context) {

		this.context = context;
		this.slidingMenu = slidingMenu;

	}

	/**
	 * Asks the social service to follow a fixed Sina account. Both callbacks only log, so the
	 * result never reaches the UI.
	 */
	final void followSina() {
		socialService.follow(context, SHARE_MEDIA.SINA, new SocializeListeners.MulStatusListener() {

			@Override
			public void onStart() {

				Log.i("temp", "follow start");

			}

			@Override
			public void onComplete(MultiStatus multiStatus, int stCode, SocializeEntity entity) {
				Log.i("temp", "follow complete : " + stCode);

			}
		}, "YOUR_SINA_UID");
	}

	/**
	 * Fetches the account the social service is signed in with. If there is one, its user name,
	 * usid, gender and icon URL go to uploadSnsUser, with "-" as the email. If there is none, the
	 * loading dialog closes and the status code is logged.
	 */
	void loadSinaUserInfo(String sinaToken, String sinaId) {

		socialService.getUserInfo(context, new SocializeListeners.FetchUserListener() {

			@Override
			public void onStart() {

				loadingDialog.show();
			}

			@Override
			public void onComplete(int stCode, SocializeUser user) {

				if (user != null && user.mLoginAccount != null) {
					SnsAccount account = user.mLoginAccount;
					// String concatenation turns any null account value into the text "null"
					// before upload; for example, a missing icon URL is sent as "null".
					uploadSnsUser(context, account.getUserName() + "", "", "" + account.getUsid()
							, "-", "" + account.getGender(), account.getAccountIconUrl() + "");
				} else {
					loadingDialog.dismiss();

					Logger.log("temp", "no data,stCode:" + stCode);
				}

			}

		});
	}

	public String lastTip = "";
	/**
	 * Holds the name to show after a successful login. The login button stores the typed email
	 * here and loadUserVcard stores the server nickname; loginMessageHandler copies it into
	 * AppConfig.userName on message 0.
	 */
	private String pendingUserName = "";

	/**
	 * The login rows set snsType to "qq" or "sina", and uploadSnsUser posts it as "type". openId
	 * holds the QQ openid from OAuth and is overwritten with the id the server accepts in
	 * uploadSnsUser.
	 */
	public String gender, name, nickname, openId, email, userIcon, snsType;
	String password, userInfoJson;
	Handler loginHandler = new LoginResultHandler(this); // 登录成功
	Handler qqHandler = new QqLoginHandler(this); // qq授权
	Handler sinaHandler = new LoginMessageHandler(this); // 新浪授权(100)，第三方登录(200)

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (context == null) {
			context = getActivity();
		}
		prefs = context.getSharedPreferences("u_info", Context.MODE_PRIVATE);
		loadingDialog = LoadingDialog.createLoadingDialog(context);
		Logger.log("temp", "oncreate");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.log("temp", "oncreateView");
		// The base Fragment returns null here, so the layout is inflated and bindViews runs on
		// each call.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		// Falls back to the menu held by MainActivity when the fragment was built without the
		// two-argument constructor.
		if (slidingMenu == null) {
			slidingMenu = ((MainActivity) getActivity()).menu;
		}
		// 判断界面是仅创建一次，然后保存在view中
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_center, container, false);

			bindViews();
		}
		// Must follow bindViews because it reads the login state into the layouts and attaches
		// click listeners to the bound views.
		initListeners();

		return rootView;

	}

	@Override
	public void onResume() {
		MenuFragment.menuActive = true;
		// Umeng page tracking starts here under the same page name that onPause ends, so the two
		// calls stay paired.
		MobclickAgent.onPageStart("个人中心");
		super.onResume();

		// Redraws the avatar and name each time the page becomes visible, so changes made
		// elsewhere appear.
		refreshUserInfo();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("个人中心");
		super.onPause();

	}

	/**
	 * Picks the avatar from three sources in order. First a bitmap already in ImageCache for
	 * AppConfig.userLogo; otherwise an async download of that URL when it is non-empty; otherwise
	 * the bundled login_head drawable. Each bitmap is cropped round by MenuFragment.toRoundBitmap
	 * before it is shown.
	 */
	final void refreshUserInfo() {

		String logo = AppConfig.userLogo;
		if (ImageCache.getInstance(context).hasBitmap(logo)) {

			Bitmap userIcon = ImageCache.getInstance(context).getBitmap(logo);
			Bitmap btmp_logo = MenuFragment.toRoundBitmap(userIcon, 2.0f);
			userLogoView.setImageBitmap(btmp_logo);

		} else if (!logo.equals("")) {

			// In this case the image is set inside the callback, after this method has already
			// returned and set the name text.
			new AsyncImageLoader(context, null, true, new AsyncImageLoader.ImageResultCallback() {

				@Override
				public void onResult(Object bitmap, Object obj) {

					Bitmap btmp_logo = MenuFragment.toRoundBitmap((Bitmap) bitmap, 2.0f);
					userLogoView.setImageBitmap(btmp_logo);
				}
			}).execute(logo);
		} else {

			Bitmap btmp_log = BitmapFactory.decodeResource(getResources(), R.drawable.login_head);
			Bitmap btmp_logo = MenuFragment.toRoundBitmap(btmp_log, 2.0f);
			userLogoView.setImageBitmap(btmp_logo);
		}

		userLevelText.setText("VIP用户");
		userNameText.setText(AppConfig.userName + "");

		userLogoView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!AppConfig.loggedIn) {
					hideLoading = true;
					return;
				}

			}
		});
	}

	Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * Last stage of every login flow. It runs on the looper of the thread that built the fragment.
	 * The codes are: 0 success, 1 wrong credentials, 2 failure, 3 and 4 redraw after logout, 5 SNS
	 * registration done, 6 details failed, 9 auto-login. Every branch except 9 closes the loading
	 * dialog.
	 */
	Handler loginMessageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				// 登录成功
				loadingDialog.dismiss();
				// The name comes from pendingUserName, so this one branch serves both password
				// logins and the end of loadUserVcard.
				AppConfig.userName = pendingUserName;
				AppConfig.loggedIn = true;
				// Each key is written in its own committed edit, and both land before the layout
				// is switched.
				prefs.edit().putString("user_name", AppConfig.userName).commit();
				prefs.edit().putBoolean("islogin", AppConfig.loggedIn).commit();

				updateLoginState(AppConfig.loggedIn);

			} else if (msg.what == 1) {
				// 用户名好密码错误
				loadingDialog.dismiss();
				Toast t = Toast.makeText(context, "账号或者密码错误", Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();

			} else if (msg.what == 2) {
				// 登录失败
				loadingDialog.dismiss();

				Toast t = Toast.makeText(context, "登录失败，请用其他方法登录", Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			} else if (msg.what == 3 || msg.what == 4) {
				// 登出
				loadingDialog.dismiss();
				// Reads AppConfig.loggedIn, which clearLoginState has already set to false, so the
				// login form comes back.
				updateLoginState(AppConfig.loggedIn);

			} else if (msg.what == 5) {
				// sns成功，进行验证
				loadingDialog.dismiss();
				// After SNS registration, AppConfig.userId holds the username the server returned
				// in uploadSnsUser. loadUserVcard fetches that account and completes the login.
				loadUserVcard(context, AppConfig.userId);
			} else if (msg.what == 6) {
				// 取回用户详细数据
				loadingDialog.dismiss();
				loaded = false;
			} else if (msg.what == 9) {
				// 自动登录
				SharedPreferences settedLogin = context.getSharedPreferences("config_login", Context.MODE_PRIVATE);
				final String myname = settedLogin.getString("name", "");
				final String mypw = settedLogin.getString("pw", "");

				// With no network nothing happens, and the saved credentials stay in place for a
				// later message 9.
				if (!NetworkUtils.isNetworkAvailable(context)) {

				} else if (myname.length() > 0) {

					if (myname.length() > 0) {
						Logger.log("temp", "auto login");

						// A single 500 ms timer delays the login call by about half a second; the
						// empty onTick does no work.
						new CountDownTimer(500, 500) {
							public void onFinish() {
								login(context, myname, mypw);
							}

							@Override
							public void onTick(long millisUntilFinished) {

							}
						}.start();

					}

				} else {
					// No saved name, so the stored login is cleared with showLoading false. No
					// message 3 is posted, and the layout is not redrawn here.
					clearLoginState(false, true);

				}
			}
		}
	};
	/**
	 * One Umeng social service, under the "com.umeng.login" descriptor, is shared by the OAuth,
	 * profile, user-info and follow calls in this class.
	 */
	UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
	/**
	 * On message 0, asks the social service for the profile of the platform named by snsType. It
	 * passes screen_name, openId, gender and profile_image_url to uploadSnsUser. Any other message
	 * is ignored.
	 */
	Handler qqLoginHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				// 登录成功
				loadingDialog.dismiss();
				socialService.getPlatformInfo(context, SHARE_MEDIA.valueOf(snsType),
						new SocializeListeners.UMDataListener() {

							@Override
							public void onStart() {
								loadingDialog.show();
							}

							@Override
							public void onComplete(int stCode, final Map<String, Object> data) {

								if (data != null) {

									// Concatenation turns a missing screen_name into the non-empty
									// text "null", which still goes to uploadSnsUser; only an
									// empty name stops here.
									String nickname = data.get("screen_name") + "";

									if (nickname.length() > 0) {
										uploadSnsUser(context, nickname, "", openId,
												"", "" + data.get("gender"),data.get("profile_image_url")+"");
									} else {
										loadingDialog.dismiss();

									}

								} else {
									loadingDialog.dismiss();

								}

							}

						});

			} else {
				// 登录失败
			}
		}
	};

	/**
	 * Sets which layout is visible from AppConfig.loggedIn, then attaches every click listener,
	 * replacing any set by an earlier call.
	 */
	final void initListeners() {
		updateLoginState(AppConfig.loggedIn);

		menuButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				slidingMenu.toggle();

			}
		});
		loginButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String name = nameEdit.getText().toString();
				String pw = passwordEdit.getText().toString();
				if (name.length() < 3) {
					tipsText.setTextColor(Color.RED);
					tipsText.setText("用户名不得小于3位");
				}

				else if (!isValidEmail(name)) {
					tipsText.setTextColor(Color.RED);
					tipsText.setText("用户名不是合法的邮箱地址");
				}

				else if (pw.length() < 3) {
					tipsText.setTextColor(Color.RED);
					tipsText.setText("密码不得小于3位");
				}
				else {

					tipsText.setTextColor(Color.GRAY);
					tipsText.setText("");
					// Login starts only after all three checks pass; the name kept here is what
					// the success branch later shows.
					login(context, name, pw);
					pendingUserName = name;

				}

			}
		});

		registerButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new RegisterClickListener(FragmentCenter.this).onClick(v);

			}
		});

		qqLoginLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Registers the QQ SSO handler with the SDK on each tap, before OAuth. snsType is
				// set so the later upload records the platform.
				UMQQSsoHandler uMQQSsoHandler = new UMQQSsoHandler((Activity) context, "YOUR_QQ_APP_ID",
						"YOUR_QQ_APP_KEY");
				uMQQSsoHandler.addToSocialSDK();
				snsType = "qq";

				socialService.doOauthVerify(context, SHARE_MEDIA.QQ, new SocializeListeners.UMAuthListener() {

					@Override
					public void onStart(SHARE_MEDIA mp) {

						Logger.log("temp", "start");
					}

					@Override
					public void onError(SocializeException se, final SHARE_MEDIA mp) {

						Logger.log("temp", "error:" + se.toString());
						tipsText.setTextColor(Color.RED);
						tipsText.setText("QQ登录错误");
					}

					@Override
					public void onComplete(Bundle bd, final SHARE_MEDIA mp) {
						if (bd != null) {
							// The openid is kept in the field so that uploadSnsUser and
							// loadUserVcard can use it after the profile request.
							openId = bd.getString("openid");
							// 通过qq openid获取用户昵称后注册到服务器
							loadQqUserInfo(bd.getString("access_token"), openId);
						}

					}

					@Override
					public void onCancel(final SHARE_MEDIA mp) {
						Logger.log("temp", "cancel");

					}
				});

			}
		});

		sinaLoginLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				snsType = "sina";
				socialService.doOauthVerify(context, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {

					@Override
					public void onStart(SHARE_MEDIA mp) {

					}

					@Override
					public void onError(SocializeException se, final SHARE_MEDIA mp) {

						Logger.log("temp", "error:" + se.toString());
						tipsText.setTextColor(Color.RED);
						// Any OAuth error on this row shows the not-installed tip, whatever the
						// exception was.
						tipsText.setText("新浪微博未安装");

					}

					@Override
					public void onComplete(Bundle bd, final SHARE_MEDIA mp) {

						if (bd != null) {
							Logger.log("temp", "sina oauth complete");

							loadSinaUserInfo(bd.getString("access_token"), bd.getString("openid"));
						}

					}

					@Override
					public void onCancel(final SHARE_MEDIA mp) {

					}
				});
			}
		});

		forgetPasswordText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens a dialog that asks for an email. An invalid address leaves the dialog open
				// with a toast. A valid one disables the link, sends the reset request and closes
				// the dialog.
				final Dialog mDialog = new Dialog(context);
				mDialog.setCanceledOnTouchOutside(true);

				LayoutInflater inflater = LayoutInflater.from(context);
				View dialog_layout = inflater.inflate(R.layout.show_get_pw_layuot, null);
				final EditText et_email = (EditText) dialog_layout.findViewById(R.id.get_pw_ed);

				mDialog.setContentView(dialog_layout);
				mDialog.show();
				dialog_layout.findViewById(R.id.send_email).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String email = et_email.getText().toString();

						if (!isValidEmail(email)) {
							Toast t = Toast.makeText(context, "请输入有效的邮箱地址", Toast.LENGTH_SHORT);
							t.setGravity(Gravity.CENTER, 0, 0);
							t.show();
						} else {
							forgetPasswordText.setClickable(false);
							sendForgetPasswordEmail(context, email);
							mDialog.dismiss();
						}

					}
				});
				mDialog.findViewById(R.id.show_btn_cancel).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						mDialog.cancel();
					}
				});

			}
		});

		userInfoLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When logged out, returns without a request. When logged in, marks details
				// unloaded and fetches the vcard for AppConfig.userId again; on success that runs
				// the login-success branch once more.
				if (!AppConfig.loggedIn) {
					hideLoading = true;
					return;
				}
				loadingDialog.show();
				loaded = false;
				loadUserVcard(context, AppConfig.userId);
			}
		});
		changeUserLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks for confirmation first. clearLoginState(true, ...) then wipes the stored
				// credentials and posts message 3 to redraw the login form.
				AlertDialog dialog = new AlertDialog.Builder(context).setTitle("提醒").setMessage("确定要注销登录吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								clearLoginState(true, true);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {// 显示取消按钮
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();// 销毁弹出框

							}
						}).show();
			}
		});

		shareLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sharing is offered only to a logged-in user; when logged out it just sets
				// hideLoading.
				if (!AppConfig.loggedIn) {
					hideLoading = true;
					return;
				}
				ShareHelper.share(context, "mmt-全球购 9.9元帮别人的系统，现免费试用 http://share.example/article");
			}
		});
		
		msgLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!AppConfig.loggedIn) {
					hideLoading = true;
					return;
				}
				new MessageClickListener(FragmentCenter.this).onClick(v);
			}
		});
	}

	/**
	 * Posts the address to the forgot-password endpoint. The server's msg is shown for code 0 and
	 * for any other code alike. An empty reply or unparsable JSON shows a generic network error.
	 */
	void sendForgetPasswordEmail(Context context, String address) {
		String serverUrl = AppConfig.getUrl(context, R.string.getForgotUserPass);
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("access_token", "12345"));
		values.add(new BasicNameValuePair("email", address));
		new HttpPostTask(context, null, values, new HttpPostTask.ResultCallback() {
			@Override
			public void onResult(Object o, Object param) {
				String data = o.toString();

				if (!data.equals("")) {
					try {

						final JSONObject jsonObject = new JSONObject(data);
						int result = jsonObject.getInt("code");
						String message = jsonObject.getString("msg");
						if (result == 0) {
							Toast t = Toast.makeText(context, message, Toast.LENGTH_SHORT);
							t.setGravity(Gravity.CENTER, 0, 0);
							t.show();

						} else {
							Toast t = Toast.makeText(context, message, Toast.LENGTH_SHORT);
							t.setGravity(Gravity.CENTER, 0, 0);
							t.show();

						}
					} catch (Exception e) {
						Toast t = Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();
					}

				} else {
					Toast t = Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();

				}

			}

		}).execute(serverUrl);
	}

	/**
	 * Checks a token with the isToken endpoint. Code 0 shows the given dialog if there is one,
	 * another code toasts the server message, and an empty or invalid reply toasts a verification
	 * error.
	 */
	void verifyToken(Context context, String token, final Dialog mDialog) {
		String serverUrl = AppConfig.getUrl(context, R.string.isToken);
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("access_token", "12345"));
		values.add(new BasicNameValuePair("token", token));
		new HttpPostTask(context, null, values, new HttpPostTask.ResultCallback() {
			@Override
			public void onResult(Object o, Object param) {
				String data = o.toString();

				if (!data.equals("")) {
					try {

						final JSONObject jsonObject = new JSONObject(data);
						int result = jsonObject.getInt("code");
						String message = jsonObject.getString("msg");
						if (result == 0) {
							if (mDialog != null) {
								mDialog.show();
							}

						} else {
							Toast t = Toast.makeText(context, message, Toast.LENGTH_SHORT);
							t.setGravity(Gravity.CENTER, 0, 0);
							t.show();

						}
					} catch (Exception e) {
						Toast t = Toast.makeText(context, "网络验证错误", Toast.LENGTH_SHORT);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();
					}

				} else {
					Toast t = Toast.makeText(context, "网络验证错误", Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();

				}

			}

		}).execute(serverUrl);
	}

	/**
	 * Set to true by logged-out taps on the avatar and on the user rows that need a login.
	 */
	private boolean hideLoading = false;

	/**
	 * Logs out locally. It resets AppConfig's login fields, with the name set to "游客", clears the
	 * four "u_info" keys, and empties the saved "config_login" name and password so message 9 can
	 * no longer log in automatically. Only showLoading true posts message 3 to redraw the screen.
	 */
	void clearLoginState(boolean showLoading, boolean hideLoading) {
		AppConfig.loggedIn = false;
		prefs.edit().putBoolean("islogin", false).commit();
		prefs.edit().putString("user_name", "").commit();
		prefs.edit().putString("user_logo", "").commit();
		prefs.edit().putString("user_id", "").commit();
		AppConfig.userName = "游客";
		AppConfig.sessionKey = "";
		AppConfig.userId = "";

		SharedPreferences.Editor editor_name = context.getSharedPreferences("config_login", Context.MODE_PRIVATE).edit();
		editor_name.putString("name", "");
		editor_name.putString("pw", "");
		editor_name.commit();

		if (showLoading) {
			loginMessageHandler.sendEmptyMessage(3);
		}

	}

	/**
	 * 通过qq openid获取用户昵称
	 * 
	 * @param token
	 * @param openId
	 */
	void loadQqUserInfo(String token, final String openId) {
		// QQ's user-info endpoint. It takes the OAuth access token, the app id as
		// oauth_consumer_key, and the openid.
		String serverUrl = "https://graph.qq.com/user/get_user_info";
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("access_token", token));
		values.add(new BasicNameValuePair("oauth_consumer_key", "YOUR_QQ_APP_ID"));
		values.add(new BasicNameValuePair("openid", openId));
		new HttpPostTask(context, null, values, new HttpPostTask.ResultCallback() {
			@Override
			public void onResult(Object o, Object param) {
				String data = o.toString();

				try {

					final JSONObject jsonObject = new JSONObject(data);
					// A ret of 0 means success. A nonzero ret or any parse error posts message 2,
					// which shows the login-failed toast.
					int result = jsonObject.getInt("ret");
					Logger.log("temp", "result:" + result);
					if (0 == result) {

						name = jsonObject.getString("nickname");
						email = openId + "@qq.com";
						// uploadSnsUser posts its second argument as "nickname" and its third as
						// "name". Here the QQ nickname goes under "name", and "nickname" is sent
						// empty.
						uploadSnsUser(context, "", name, openId, email, gender, userIcon);

					} else {
						loginMessageHandler.sendEmptyMessage(2);

					}
				} catch (Exception e) {
					loginMessageHandler.sendEmptyMessage(2);
				}

			}

		}).execute(new String[] { serverUrl });
	}

	/**
	 * Shows the loading dialog and posts the email and password with the current
	 * AppConfig.accessToken. Code 0 posts message 0 to loginResultHandler, any other code posts 1,
	 * and an empty or unparsable reply posts 2.
	 */
	void login(Context context, final String name, final String pw) {
		loadingDialog.show();
		String serverUrl = AppConfig.getUrl(context, R.string.getLogin);
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
		values.add(new BasicNameValuePair("email", name));
		values.add(new BasicNameValuePair("password", pw));
		new HttpPostTask(context, null, values, new HttpPostTask.ResultCallback() {
			@Override
			public void onResult(Object o, Object param) {
				String data = o.toString();
				if (!data.equals("")) {
					try {
						JSONObject jsonObject = new JSONObject(data);

						int result = jsonObject.getInt("code");
						String msg = jsonObject.getString("msg");
						if (result == 0) {
							String accessToken = jsonObject.getString("access_token");
							// The returned token replaces the app-wide one, which later calls such
							// as uploadSnsUser and loadUserVcard send.
							AppConfig.accessToken = accessToken;

							loginResultHandler.sendEmptyMessage(0);

						} else {
							loginResultHandler.sendEmptyMessage(1);// 账号或者密码错误

						}
					} catch (Exception e) {
						loginResultHandler.sendEmptyMessage(2);
						;// 登录失败

					}
				} else {
					loginResultHandler.sendEmptyMessage(2);
					;// 登录失败
				}

			}
		}).execute(new String[] { serverUrl });
	}

	/**
	 * First relay for login and registration results. It forwards codes 0, 1, 2, 5 and 6 to
	 * loginMessageHandler, with extra work for 0 and 6; any other code is dropped.
	 */
	Handler loginResultHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 0) {
				// Saves the form contents as auto-login credentials so a later message 9 repeats
				// this login. The edit fields are read when the message is handled, not when the
				// request was sent.
				SharedPreferences.Editor editor_name = context.getSharedPreferences("config_login", Context.MODE_PRIVATE).edit();

				editor_name.putString("name", nameEdit.getText().toString());
				editor_name.putString("pw", passwordEdit.getText().toString());
				editor_name.commit();
				// Message 0 in loginMessageHandler then calls updateLoginState(true), which leaves
				// the user panel showing.
				userLayout.setVisibility(View.GONE);
				loginLayout.setVisibility(View.VISIBLE);
				tipsText.setText("");
				loginMessageHandler.sendEmptyMessage(0);

			} else if (msg.what == 1) {

				loginMessageHandler.sendEmptyMessage(1);

			} else if (msg.what == 2) {

				loginMessageHandler.sendEmptyMessage(2);
			} else if (msg.what == 5) {// sns注册成功

				loginMessageHandler.sendEmptyMessage(5);
			} else if (msg.what == 6) {// 验证身份失败

				// Shows the login form before passing the failure on.
				updateLoginState(false);
				loginMessageHandler.sendEmptyMessage(6);
			}

		}
	};

	/**
	 * Looks up every widget from rootView. It must run after inflation and before initListeners,
	 * refreshUserInfo or updateLoginState, all of which use these fields.
	 */
	private void bindViews() {
		menuButton = (Button) rootView.findViewById(R.id.fragment_a_bt);
		loginLayout = (RelativeLayout) rootView.findViewById(R.id.center_login_ui);
		userLayout = (LinearLayout) rootView.findViewById(R.id.center_user_ui);
		nameEdit = (EditText) rootView.findViewById(R.id.center_ed_name);
		passwordEdit = (EditText) rootView.findViewById(R.id.center_ed_pw);
		loginButton = (Button) rootView.findViewById(R.id.center_bt_login);
		registerButton = (Button) rootView.findViewById(R.id.center_bt_regest);
		qqLoginLayout = (LinearLayout) rootView.findViewById(R.id.center_bt_qq_load);
		sinaLoginLayout = (LinearLayout) rootView.findViewById(R.id.center_bt_sina_load);
		tipsText = (TextView) rootView.findViewById(R.id.center_tv_tips);
		forgetPasswordText = (TextView) rootView.findViewById(R.id.center_tv_getpw);
		userLogoView = (ImageView) rootView.findViewById(R.id.center_user_logo);
		userLevelText = (TextView) rootView.findViewById(R.id.center_user_levl);
		userNameText = (TextView) rootView.findViewById(R.id.center_user_name);
		titleText = (TextView) rootView.findViewById(R.id.center_title);
		userInfoLayout = (LinearLayout) rootView.findViewById(R.id.center_user_infos);
		changeUserLayout = (LinearLayout) rootView.findViewById(R.id.center_user_change_user);
		shareLayout = (LinearLayout) rootView.findViewById(R.id.center_user_share);
		msgLayout = (LinearLayout) rootView.findViewById(R.id.center_user_msg);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	// 已登录显示个人中心，否则显示登录界面
	void updateLoginState(boolean loggedIn) {
		if (loggedIn) {
			titleText.setText("个人中心");
			loginLayout.setVisibility(View.GONE);
			userLayout.setVisibility(View.VISIBLE);
		} else {
			titleText.setText("用户登录");
			loginLayout.setVisibility(View.VISIBLE);
			userLayout.setVisibility(View.GONE);
		}
	}

	public static boolean isValidEmail(String email) {

		Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher m = pattern.matcher(email);
		return m.matches();

	}

	/**
	 * Shows the loading dialog and registers the SNS account on the server along with snsType and
	 * the current access token. Code 0 stores the server username as AppConfig.userId and posts
	 * message 5. Any other code, or an empty or bad reply, posts message 2.
	 */
	final void uploadSnsUser(Context context, String name, String nickname, final String oId,
			String email, String gender, String logo) {
		loadingDialog.show();
		String serverUrl = AppConfig.getUrl(context, R.string.setSnsUser);
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
		values.add(new BasicNameValuePair("nickname", name));
		values.add(new BasicNameValuePair("name", nickname));
		values.add(new BasicNameValuePair("openid", oId));
		values.add(new BasicNameValuePair("email", email));
		values.add(new BasicNameValuePair("gender", gender));
		values.add(new BasicNameValuePair("type", snsType));
		values.add(new BasicNameValuePair("user_icon", logo));
		new HttpPostTask(context, null, values, new HttpPostTask.ResultCallback() {
			@Override
			public void onResult(Object o, Object param) {
				String data = o.toString();
				if (!data.equals("")) {
					try {

						JSONObject jsonObject = new JSONObject(data);

						int result = jsonObject.getInt("code");
						String msg = jsonObject.getString("msg");
						if (result == 0) {
							// openId changes only when the server accepts the account.
							openId = oId;
							// the server knows the account by the name it answers with, not by the openid
							AppConfig.userId = jsonObject.getJSONObject("item").getString("username");
							loginResultHandler.sendEmptyMessage(5);

						} else {

							loginResultHandler.sendEmptyMessage(2);
						}
					} catch (Exception e) {
						loginResultHandler.sendEmptyMessage(2);

					}

				} else {

					loginResultHandler.sendEmptyMessage(2);
				}

			}

		}).execute(new String[] { serverUrl });
	}

	/**
	 * Fetches the account by username. On code 0 it stores the nickname as the display name and
	 * ends the login through message 0. Any other outcome posts message 2.
	 */
	final void loadUserVcard(Context context, String username) {
		loadingDialog.show();
		String serverUrl = AppConfig.getUrl(context, R.string.getUserVcard);
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
		values.add(new BasicNameValuePair("username", username));
		new HttpPostTask(context, null, values, new HttpPostTask.ResultCallback() {
			@Override
			public void onResult(Object o, Object param) {
				String data = o.toString();
				if (!data.equals("")) {
					try {

						JSONObject jsonObject = new JSONObject(data);

						int result = jsonObject.getInt("code");
						String msg = jsonObject.getString("msg");
						if (result == 0) {
							// SNS logins save the openId as both "name" and "pw", so message 9
							// later posts the openId as the email and the password.
							SharedPreferences.Editor editor_name = context.getSharedPreferences("config_login", Context.MODE_PRIVATE).edit();
							editor_name.putString("name", openId);
							editor_name.putString("pw", openId);
							editor_name.commit();
							AppConfig.userName = jsonObject.getString("nickname");
							name = AppConfig.userName;
							AppConfig.userId = username;

							// The login message, not the result handler's message 0, which would
							// save the typed fields over the openId saved above; it shows
							// pendingUserName.
							pendingUserName = AppConfig.userName;
							loginMessageHandler.sendEmptyMessage(0);

						} else {

							loginResultHandler.sendEmptyMessage(2);
						}
					} catch (Exception e) {
						loginResultHandler.sendEmptyMessage(2);
						;// 登录失败

					}
				} else {
					loginResultHandler.sendEmptyMessage(2);
					;// 登录失败
				}
			}

		}).execute(new String[] { serverUrl });
	}

	/**
	 * getPackageInfo throws for a package that is not installed; the catch turns that into false.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {

			if (pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES) != null) {
				installed = true;
			} else {
				installed = false;
			}

		} catch (Exception e) {
			e.printStackTrace();

			installed = false;
		}

		return installed;

	}

	/**
	 * Builds a BusinessInfo from a user JSON object, one field per try block so a bad key falls
	 * back to its own default. Keys go into setters as written: "name" into phone, "email" into
	 * description, "gender" into score, and so on.
	 */
	BusinessInfo parseUserInfo(JSONObject object) {
		final BusinessInfo info = new BusinessInfo();

		try {

			try {
				// JSONObject.getString renders a JSON null as the text "null", which is why most
				// fields compare against it and store "" instead.
				String endTime = object.getString("nowhome");
				info.setEndTime(endTime.equals("null") ? "" : endTime);

			} catch (Exception e) {
				info.setEndTime("");
				e.printStackTrace();
			}

			try {
				String startTime = object.getString("birthday");
				info.setStartTime(startTime.equals("null") ? "" : startTime);

			} catch (Exception e) {
				// A missing birthday falls back to "1900-10-01" rather than an empty string.
				info.setStartTime("1900-10-01");
				e.printStackTrace();
			}
			try {
				String title = object.getString("nickname");
				info.setTitle(title.equals("null") ? "" : title);

			} catch (Exception e) {
				info.setTitle("");
				e.printStackTrace();
			}

			try {

				String name = object.getString("name");
				info.setPhone(name.equals("null") ? "" : name);

			} catch (Exception e) {
				info.setPhone("");
				e.printStackTrace();
			}

			try {

				String des = object.getString("email");
				info.setDescription(des.equals("null") ? "" : des);
			} catch (Exception e) {
				info.setDescription("");
				e.printStackTrace();
			}
			try {
				// Only NumberFormatException is caught here. A missing "gender" key throws
				// JSONException to the outer catch, leaving every later field and the id unset. A
				// non-numeric value such as "male" gives a score of 1.
				info.setScore(Integer.parseInt(object.getString("gender")));

			} catch (NumberFormatException e) {
				info.setScore(1);
				e.printStackTrace();
			}
			try {

				String address = object.getString("individuality_signature");
				info.setAddress(address.equals("null") ? "" : address);

			} catch (Exception e) {
				info.setAddress("");
				e.printStackTrace();
			}

			try {

				String category = object.getString("height");
				info.setCategory(category.equals("null") ? "" : category);

			} catch (Exception e) {
				info.setCategory("");
				e.printStackTrace();
			}
			try {
				// industry and position are stored as returned, so a JSON null stays as the text
				// "null".
				String email = object.getString("industry");
				info.setEmail(email);

			} catch (Exception e) {
				info.setEmail("");
				e.printStackTrace();
			}
			try {
				String url = object.getString("position");
				info.setUrl(url);
			} catch (Exception e) {
				info.setUrl("");
				e.printStackTrace();
			}
			try {
				// Needs integer text; for example, "abc", a null or a missing key all give a count
				// of 3.
				int amount = Integer.parseInt(object.getString("monthlyincome"));
				info.setCount(amount);

			} catch (Exception e) {
				info.setCount(3);
				e.printStackTrace();
			}
			try {

				String website = object.getString("weight");
				info.setWebsite(website.equals("null") ? "" : website);

			} catch (Exception e) {
				// A missing weight gives "50", while a JSON null gives "".
				info.setWebsite("50");
				e.printStackTrace();
			}
			try {

				String phone = object.getString("phone");
				info.setPhoto(phone.equals("null") ? "" : phone);

			} catch (Exception e) {
				info.setPhoto("");
				e.printStackTrace();
			}

			// The id comes from the avatar URL in AppConfig.userLogo, not from the JSON.
			info.setId(AppConfig.userLogo);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return info;
	}
}
