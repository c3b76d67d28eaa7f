/*
 * Displays a profile passed in as the "userData" extra and lets the user edit it, change the
 * avatar, pick a birthday, edit a signature and change the password. onCreate reads the extra and
 * creates the loading dialog before initView binds the views and initData fills them, so the
 * profile must be set before initData runs. A new avatar arrives in onActivityResult, is written
 * to a temp file on external storage and is sent by MultipartUploader. Profile fields go out
 * through postUserInfo and passwords through the static changePWD, both as HttpPostTask form posts
 * that report to a callback. Most listeners and callbacks are built with this activity and act on
 * its fields and methods.
 */
package com.valvator.mipp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvator.fragment.MenuFragment;
import com.valvator.mipp.R;
import com.valvator.mipp.been.BusinessInfo;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.AsyncImageLoader;
import com.valvator.mipp.util.HttpPostTask;
import com.valvator.mipp.util.ImageCache;
import com.valvator.mipp.util.LoadingDialog;
import com.valvator.mipp.util.MultipartUploader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserInfosActivity extends Activity {

	/**
	 * onCreate replaces this with the "userData" extra; when the launching intent lacks it,
	 * getSerializableExtra returns null and initData fails on its first getter call.
	 */
	public BusinessInfo userinfos = new BusinessInfo();

	public EditText name, phone, email, address, weigt, height;

	public TextView shoushou, birthday, pname;

	public RadioButton man, woman;

	public Button reSetPw, cancle, enter;

	public ImageView logo;

	public Spinner school, jiwei, pay;

	public ImageView back;

	/**
	 * Income choices. The spinner position is taken straight from getCount(), so a stored count
	 * must lie in 0..4 to match one of these five entries.
	 */
	private String[] pay_data = { "0--2000", "2000--5000", "5000--8000",
			"8000--10000", "土豪" };

	String payText = "";

	/**
	 * Industry choices, matched against the stored value by exact string equality in initData.
	 */
	private String[] school_data = { "计算机软硬件", "互联网", "电子商务", "通信行业",
			"网络游戏", "电信行业", "广电行业", "广告媒体", "金融行业", "教育、培训", "电子电工", "医疗行业",
			"政府、非盈利机构", "贸易、制造", "服务业", "物流、运输", "能源、新材料", "建筑、房地产",
			"其他" };
	String jiweiText = "";
	private String[] jiwei_data = { "董事长", "总经理", "副总", "总监", "经理", "主管",
			"工程师", "职员", "教师", "学生", "公务员", "其他" };

	String schoolText = "";

	/**
	 * These hold the stored industry and position strings read in initData; both must be non-null,
	 * because equals is called on them.
	 */
	private String jiweiSelcet = "", schoolSelcet = "";

	LoadingDialog dialog;

	// 上下文
	public Context mCtx;

	/**
	 * 选择图片的请求码
	 */
	public static final int TO_SELECT_PHOTO = 3;

	Handler handler = new UserInfosHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uesr_infos);

		// The extra must be a BusinessInfo; any other type makes this cast throw
		// ClassCastException.
		userinfos = (BusinessInfo) getIntent().getSerializableExtra("userData");

		mCtx = this;

		// Created before initData and before any upload, because upLoadHead, upLoadHeadForMap and
		// postUserInfo call show() on it.
		dialog = LoadingDialog.createLoadingDialog(mCtx);

		initView();
		initData();
	}

	private void initView() {
		logo = (ImageView) findViewById(R.id.user_infos_logo);
		pname = (TextView) findViewById(R.id.user_infos_pname); // 真实姓名
		reSetPw = (Button) findViewById(R.id.user_infos_change_pw); // 修改密码
		shoushou = (TextView) findViewById(R.id.user_infos_shoushou);
		// 昵称
		name = (EditText) findViewById(R.id.user_infos_name);
		// 性别
		man = (RadioButton) findViewById(R.id.user_infos_man);
		woman = (RadioButton) findViewById(R.id.user_infos_woman);

		phone = (EditText) findViewById(R.id.user_infos_phone);

		email = (EditText) findViewById(R.id.user_infos_email);
		// 出生年月
		birthday = (TextView) findViewById(R.id.user_infos_birthday);
		address = (EditText) findViewById(R.id.user_infos_add);
		// 体重
		weigt = (EditText) findViewById(R.id.user_infos_weith);
		// 高度
		height = (EditText) findViewById(R.id.user_infos_height);

		school = (Spinner) findViewById(R.id.user_infos_school);

		jiwei = (Spinner) findViewById(R.id.user_infos_jiwei);

		pay = (Spinner) findViewById(R.id.user_infos_pay);

		cancle = (Button) findViewById(R.id.user_infos_cancle);

		enter = (Button) findViewById(R.id.user_infos_enter);

		back = (ImageView) findViewById(R.id.activity_suggest_back);
	}

	private void initData() {

		// getId() serves both as the image cache key and as the argument passed to
		// AsyncImageLoader.
		String logoPath = userinfos.getId();
		// 用户头像
		if (ImageCache.getInstance(mCtx).hasBitmap(logoPath)) {
			Bitmap b = ImageCache.getInstance(mCtx).getBitmap(logoPath);
			b = MenuFragment.toRoundBitmap(b, 2.0F);
			logo.setBackgroundDrawable(new BitmapDrawable(b));
		} else {
			// On a cache miss the avatar loads in the background and HeadLoadCallback, given this
			// activity, receives the result.
			new AsyncImageLoader(mCtx, null, true, new HeadLoadCallback(this))
					.execute(logoPath);
		}
		logo.setOnClickListener(new OpenPicSelectListener(this));

		back.setOnClickListener(new BackClickListener2(this));

		reSetPw.setOnClickListener(new ChangePasswordClickListener2(this));

		cancle.setOnClickListener(new CloseUserInfosListener(this));

		enter.setOnClickListener(new SaveUserInfoClickListener(this));

		shoushou.setOnClickListener(new ShouShoutClickListener(this));

		birthday.setOnClickListener(new DatePickClickListener(this));

		// Concatenating with "" turns a null getter result into the text "null" instead of
		// throwing.
		pname.setText(userinfos.getTitle() + "");

		shoushou.setText(userinfos.getAddress() + ""); // 个性签名

		name.setText(userinfos.getPhone() + ""); // 昵称

		Log.i("temp", "userinfos.getSex()=" + userinfos.getScore());

		// ---------性别--------
		if (userinfos.getScore() == 1) {
			// Reached only when getScore() is exactly 1; any other value, 0 included, takes the
			// else branch and checks woman.
			man.setChecked(true);
			woman.setChecked(false);
		} else {
			man.setChecked(false);
			woman.setChecked(true);
		}

		phone.setText(userinfos.getPhoto() + ""); // 电话

		email.setText(userinfos.getDescription() + ""); // 邮箱

		birthday.setText(userinfos.getStartTime() + ""); // 生日

		address.setText(userinfos.getEndTime() + ""); // 住址

		height.setText(userinfos.getCategory() + ""); // 高度

		weigt.setText(userinfos.getWebsite() + ""); // 体重

		// 为下拉列表定义一个适配器，这里就用到里前面定义的list。
		ArrayAdapter<String> schoolAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, school_data);
		// 为适配器设置下拉列表下拉时的菜单样式。
		schoolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将适配器添加到spinner中去。
		school.setAdapter(schoolAdapter);

		schoolSelcet = userinfos.getEmail();

		// Linear scan over the industry entries. When no entry matches, the spinner stays on the
		// adapter's entry 0.
		for (int i = 0; i < school_data.length; i++) {
			if (schoolSelcet.equals(school_data[i])) {
				school.setSelection(i);
			}
		}

		// schoolText starts as the stored string even when no entry matched, so it can differ from
		// what the spinner shows.
		schoolText = schoolSelcet;

		// 添加事件Spinner事件监听
		school.setOnItemSelectedListener(new UserInfosSchoolSelectListener(this));

		// 为下拉列表定义一个适配器，这里就用到里前面定义的list。
		ArrayAdapter<String> jiweiAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, jiwei_data);
		// 为适配器设置下拉列表下拉时的菜单样式。
		jiweiAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将适配器添加到spinner中去。
		jiwei.setAdapter(jiweiAdapter);

		jiweiSelcet = userinfos.getUrl();

		// The same exact-match scan is used for position. A stored value outside jiwei_data leaves
		// entry 0 selected while jiweiText keeps the stored string.
		for (int i = 0; i < jiwei_data.length; i++) {
			if (jiweiSelcet.equals(jiwei_data[i])) {
				jiwei.setSelection(i);
			}
		}

		jiweiText = jiweiSelcet;

		// 添加事件Spinner事件监听
		jiwei.setOnItemSelectedListener(new UserInfosJiweiSelectListener(this));

		// 为下拉列表定义一个适配器，这里就用到里前面定义的list。
		ArrayAdapter<String> payAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, pay_data);
		// 为适配器设置下拉列表下拉时的菜单样式。
		payAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将适配器添加到spinner中去。
		pay.setAdapter(payAdapter);
		pay.setSelection(userinfos.getCount());
		// payText holds the index as text, not the label: a count of 2 selects "5000--8000" but
		// sets payText to "2".
		payText = "" + userinfos.getCount();
		// 添加事件Spinner事件监听
		pay.setOnItemSelectedListener(new UserInfosItemSelectListener(this));
	}

	@Override
	protected void onResume() {

		MobclickAgent.onPageStart("用户详情"); // 统计页面
		super.onResume();

		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("用户详情");
		super.onPause();
		MobclickAgent.onPause(this);

	}

	/**
	 * 初始化生日选择器
	 */
	final void showDatePicke() {
		// 取得系统的当前时间
		final Calendar c = Calendar.getInstance();
		// 日期选择后的回调
		UserInfosBirthdayPickerListener birthdayListener = new UserInfosBirthdayPickerListener(
				this);
		// 日期选择器对话框
		DatePickerDialog dialog = new DatePickerDialog(this, birthdayListener,
				c.get(Calendar.YEAR), // 传入年份
				c.get(Calendar.MONTH), // 传入月份
				c.get(Calendar.DAY_OF_MONTH)); // 传入天数
		// This local dialog shadows the loading-dialog field. It opens on today's date from
		// Calendar, whose zero-based month is the form DatePickerDialog takes, and
		// UserInfosBirthdayPickerListener, given this activity, receives the chosen date.
		dialog.show();

	}

	/**
	 * 修改密码
	 * 
	 * @param mCtx
	 * @param isReSetPW
	 */
	public static void showChangePWAlert(final Context mCtx,
			boolean isReSetPW, final String userName, final String password) {

		// Static, so the Context comes in as a parameter; it is cast to Activity to measure the
		// screen and must be one. The dialog is sized to the screen width minus 100 pixels, so
		// 1080 becomes 980. OK hands the three fields, the flag, the context, the dialog and the
		// passed credentials to ChangePasswordClickListener, and Cancel gets a
		// DialogDismissListener for the dialog.
		RelativeLayout card = (RelativeLayout) LayoutInflater.from(mCtx)
				.inflate(R.layout.show_change_pw_dialog, null);

		LinearLayout ll = (LinearLayout) card.findViewById(R.id.old_pwd_ll);

		final EditText oldpw = (EditText) card
				.findViewById(R.id.change_pw_oldpw);

		final EditText newpw = (EditText) card
				.findViewById(R.id.change_pw_newpw);

		final EditText repw = (EditText) card.findViewById(R.id.change_pw_repw);

		final Dialog dialog = new Dialog(mCtx);

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mCtx).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		dialog.setContentView(card);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setGravity(Gravity.CENTER);
		w.setLayout(width - 100, ViewGroup.LayoutParams.WRAP_CONTENT);
		w.setAttributes(lp);
		dialog.show();

		// When isReSetPW is true the old-password row is hidden, leaving only the new and repeat
		// fields visible.
		if (isReSetPW) {
			ll.setVisibility(View.GONE);
		}

		card.findViewById(R.id.show_btn_ok).setOnClickListener(
				new ChangePasswordClickListener(oldpw, newpw, repw, isReSetPW,
						mCtx, dialog, userName, password));

		card.findViewById(R.id.show_btn_cancel).setOnClickListener(
				new DialogDismissListener(dialog));
	}

	/**
	 * 编辑签名的对话框
	 */
	@SuppressLint("NewApi")
	final void showShouShoutAlert() {
		// Opens a signature editor sized to the screen width minus 40 pixels, so 720 becomes 680;
		// like showChangePWAlert, it casts mCtx to Activity for that measurement. The confirm
		// listener gets this activity, the edit box and the dialog; the cancel listener gets this
		// activity and the dialog.
		RelativeLayout card = (RelativeLayout) LayoutInflater.from(mCtx)
				.inflate(R.layout.show_shoushou_dialog, null);

		final EditText contantc = (EditText) card.findViewById(R.id.show_ed_contantc);

		// The current signature is set as a hint, not as text, so the box opens empty and shows it
		// only until the user types.
		contantc.setHint(shoushou.getText() + "");
		
		final Dialog dialog = new Dialog(mCtx);

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mCtx).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		dialog.setContentView(card);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setGravity(Gravity.CENTER);
		w.setLayout(width - 40, ViewGroup.LayoutParams.WRAP_CONTENT);
		w.setAttributes(lp);
		dialog.show();

		Button sureButton = (Button) card.findViewById(R.id.show_btn_ok);
		sureButton.setOnClickListener(new UserInfosConfirmListener(this,contantc,dialog));
		Button cancelButton = (Button) card.findViewById(R.id.show_btn_cancel);
		cancelButton.setOnClickListener(new UserInfosCancelListener(this,dialog));

	}

	/**
	 * 修改密码
	 * 
	 * @param context
	 * @param uName
	 * @param pw
	 * @param newpw
	 * @param showChange
	 */
	public static void changePWD(Context context, String uName, String pw,
			String newpw, boolean showChange) {
		// Unlike the other senders, this static method shows no loading dialog. It posts the
		// token, the username, and the old and new passwords, and ChangePasswordCallback receives
		// the context and the showChange flag.
		String url = AppConfig.getUrl(context, R.string.setNewPassword);

		List<NameValuePair> httpParams = new ArrayList<NameValuePair>();
		httpParams.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
		httpParams.add(new BasicNameValuePair("username", uName));
		httpParams.add(new BasicNameValuePair("old_password", pw));
		httpParams.add(new BasicNameValuePair("new_password", newpw));

		new HttpPostTask(context, null, httpParams,
				new ChangePasswordCallback(context, showChange)).execute(url);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for TO_SELECT_PHOTO is handled. A "photo_path" extra means a
		// picked file, and its absence means a camera bitmap under the "bitmap" extra. super runs
		// in every case.
		if (resultCode == RESULT_OK) {
			if (requestCode == TO_SELECT_PHOTO) {

				String picturePath = data.getStringExtra("photo_path");

				Log.i("temp", "选择的图片=" + picturePath);

				if (picturePath == null) {
					/**
					 * 使用照相机拍照获取图片
					 */
					Bitmap b = (Bitmap) data.getExtras().get("bitmap");

					upLoadHeadForMap(b);

				} else {

					upLoadHead(picturePath);

				}
			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 上传头像
	 * 
	 * @param bitmap
	 */
	private void upLoadHeadForMap(Bitmap bitmap) {

		/* 表单参数以及图片文件 */
		String mTempUploadFile = Environment.getExternalStorageDirectory()
				+ "/temp.jpg";

		// The bitmap is written to external storage before the upload starts, because
		// MultipartUploader is given a file path, not the bitmap. Both upload methods use this
		// same path, so each upload overwrites the previous file.
		saveMyBitmap(mTempUploadFile, bitmap);

		dialog.show();
		String url = AppConfig.getUrl(mCtx, R.string.updateIcon);

		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", AppConfig.accessToken);
		// The username comes from AppConfig.userId, not from userinfos.
		params.put("username", AppConfig.userId);
		Log.i("temp", "处理后选择的图片=" + mTempUploadFile);

		new MultipartUploader(mCtx, null, mTempUploadFile, params,
				new UploadHeadResultListener(this, mTempUploadFile, bitmap))
				.execute(url);
	}

	/**
	 * 文件上传
	 */
	final void upLoadHead(String picPath) {

		// Unlike the camera path, a picked file is downsampled first through getSmallBitmap, and
		// the result goes to UploadAvatarListener rather than UploadHeadResultListener.
		Bitmap bm = getSmallBitmap(picPath);

		String mTempUploadFile = Environment.getExternalStorageDirectory()
				+ "/temp.jpg";

		saveMyBitmap(mTempUploadFile, bm);

		dialog.show();
		String url = AppConfig.getUrl(mCtx, R.string.updateIcon);

		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", AppConfig.accessToken);
		params.put("username", AppConfig.userId);
		Log.i("temp", "处理后选择的图片=" + mTempUploadFile);
		new MultipartUploader(mCtx, null, mTempUploadFile, params,
				new UploadAvatarListener(this, mTempUploadFile, bm))
				.execute(url);

	}

	/**
	 * 处理bitmap
	 */

	public static Bitmap getSmallBitmap(String filePath) {
		// Decoding takes two passes. With inJustDecodeBounds set, the first pass only reads the
		// dimensions into options and allocates no pixels; the second decodes at the sample size
		// computed for a 100x50 target.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		options.inSampleSize = calculateInSampleSize(options, 100, 50);
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * Returns 1 unless the image exceeds the requested size in either dimension. Otherwise each
	 * side's ratio is rounded and the smaller one is taken: 400x300 against 100x50 gives a width
	 * ratio of 4 and a height ratio of 6, so 4 is returned, while 120x40 rounds both ratios to 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {

		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		return inSampleSize;
	}

	/**
	 * 把图片保存进sd卡
	 * 
	 * @param fileName
	 * @param bitmap
	 */

	private void saveMyBitmap(String fileName, Bitmap bitmap) {
		FileOutputStream fos = null;

		File file = new File(fileName);

		try {
			// The result and any IOException are ignored; the FileOutputStream below creates or
			// truncates the file either way.
			file.createNewFile();
		} catch (IOException e) {

		}

		try {
			fos = new FileOutputStream(file);

		} catch (FileNotFoundException e) {
			// Nothing is written when the file cannot be opened, e.g. external storage is not writable.
			e.printStackTrace();
			return;
		}

		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		try {
			// Flush and close failures are only printed, so the caller goes on to upload whatever
			// reached the file.
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the edited profile; username and token come from AppConfig, not from the parameters.
	 * s_income is the income index, sent as "monthlyincome".
	 */
	final void postUserInfo(Context mCtx, String s_shoushou, String s_email,
			String s_name, String s_nickname, String s_sex, String s_tel,
			String s_logo, String s_birthday, String s_age, String s_height,
			String s_weigt, String s_school, String s_jiwei, String s_income,
			String s_nowHome) {

		// The loading dialog is shown before the request. The form keys differ from the parameter
		// names: s_school is sent as "industry", s_jiwei as "position" and s_logo as "user_icon".
		// FixUserInfosCallback receives this activity and the context.
		dialog.show();
		String url = AppConfig.getUrl(mCtx, R.string.setUserInfo);

		List<NameValuePair> httpParams = new ArrayList<NameValuePair>();
		httpParams.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
		httpParams.add(new BasicNameValuePair("individuality_signature",
				s_shoushou));
		httpParams.add(new BasicNameValuePair("username", AppConfig.userId));
		httpParams.add(new BasicNameValuePair("email", s_email));
		httpParams.add(new BasicNameValuePair("name", s_name));
		httpParams.add(new BasicNameValuePair("nickname", s_nickname));
		httpParams.add(new BasicNameValuePair("gender", s_sex));
		httpParams.add(new BasicNameValuePair("phone", s_tel));
		httpParams.add(new BasicNameValuePair("user_icon", s_logo));
		httpParams.add(new BasicNameValuePair("birthday", s_birthday));
		httpParams.add(new BasicNameValuePair("age", s_age));
		httpParams.add(new BasicNameValuePair("industry", s_school));
		httpParams.add(new BasicNameValuePair("position", s_jiwei));
		httpParams.add(new BasicNameValuePair("nowhome", s_nowHome));
		httpParams.add(new BasicNameValuePair("height", s_height));
		httpParams.add(new BasicNameValuePair("weight", s_weigt));
		httpParams.add(new BasicNameValuePair("monthlyincome", s_income));

		new HttpPostTask(mCtx, null, httpParams,
				new FixUserInfosCallback(this, mCtx)).execute(url);
	}

}
