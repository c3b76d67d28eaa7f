/*
 * Runs the launch flow: push setup, restoring the saved login, and then either a first-run image
 * guide or a timed wait before the main screen. The "BootTmage" flag in the "boot" preferences
 * chooses the path. Both paths end in doStartThing, which posts the switch to the main screen on
 * the UI thread, so worker threads may call it. Server data and ads are requested through
 * HttpPostTask with one callback per request type, each request carrying the shared access token.
 * Helper threads and handlers receive this activity so they can reach its methods.
 */
package com.valvator.mipp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.valvator.mipp.R;
import com.valvator.mipp.app.MyPushIntentService;
import com.valvator.mipp.log.Logger;
import com.valvator.mipp.net.NetworkUtils;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpPostTask;
import com.valvator.mipp.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Launch screen: registers push, restores the saved user into AppConfig and starts loading when
 * the network is up.
 */
public class HomeActivity extends Activity {

	public LocationClient mLocationClient = null;
	public Context mCtx;
	String column;
	long boottime = 3000;
	ImageView imageView;
	Gallery welcoGallery;
	GalleryAdapter galleryAdapter;
	SharedPreferences bootPrefs;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mCtx = this;
		MobclickAgent.openActivityDurationTrack(false);
		
		// 注册 DeviceToken
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		PushAgent.getInstance(this).onAppStart();

		// Incoming push messages are routed to MyPushIntentService.
		mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);

		Logger.log("temp", "device_token=="+UmengRegistrar.getRegistrationId(this));

		ScreenUtil.init(this);

		SharedPreferences sp = mCtx.getSharedPreferences("u_info",Context.MODE_PRIVATE);
		AppConfig.userName = "" + sp.getString("user_name", "");
		AppConfig.userId = "" + sp.getString("user_id", "");
		AppConfig.userLogo = "" + sp.getString("user_logo", "");

		// loggedIn is only ever set to true here, from a non-empty saved user id; an empty id
		// leaves the flag at whatever value it already had.
		if (!AppConfig.userId.equals("")) {
			AppConfig.loggedIn = true;
		}
		DataCache.getInstance(mCtx);

		// Without a network the splash loading thread is not started, but the guide or wait path
		// below still runs.
		if (NetworkUtils.isNetworkAvailable(mCtx)) {
			new SplashThread(this).start();
		}

		column = getIntent().getStringExtra("column");
		setContentView(R.layout.welocome_layout);
		imageView = (ImageView) findViewById(R.id.welcome_img);
		welcoGallery = (Gallery) findViewById(R.id.welcome_gallery);
		bootPrefs = getSharedPreferences("boot", Context.MODE_PRIVATE);
		// 首次启动先显示引导图，否则等待 boottime 后进入主界面
		if (!bootPrefs.getBoolean("BootTmage", false)) {
			runOnUiThread(new ShowGalleryRunnable(this));
		} else {
			new BootWaitThread(this).start();
		}
	}

	/**
	 * 进入主界面，可在工作线程中调用.
	 */
	void doStartThing() {
		runOnUiThread(new StartMainRunnable(this));
	}

	/**
	 * 首次启动的引导图 welcom_1..4.
	 */
	class GalleryAdapter extends BaseAdapter {
		/**
		 * Resource ids of the four guide images in display order; getCount returns 4, so the last
		 * position is 3.
		 */
		int[] images = { R.drawable.welcom_1, R.drawable.welcom_2,
				R.drawable.welcom_3, R.drawable.welcom_4 };
		Context context;

		GalleryAdapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			return images.length;
		}

		public Object getItem(int position) {
			return images[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ImageView is made on every call and convertView is not reused; FIT_XY
			// stretches each image to fill the full-size cell.
			ImageView image = new ImageView(context);
			image.setImageResource(images[position]);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return image;
		}
	}

	/**
	 * 点击最后一张引导图进入主界面.
	 */
	class GalleryItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only the last guide image leads on: with four images, a click at position 3 calls
			// doStartThing, and clicks at 0 to 2 do nothing.
			if (position == galleryAdapter.getCount() - 1) {
				doStartThing();
			}
		}
	}



	/**
	 * 获取关于我们信息.
	 * 
	 * @param cx
	 *            上下文.
	 */
	final void getAbout(Context cx) {
		// Posts only the access token to the about endpoint; AboutCallback, given this activity,
		// handles the reply.
		String url = AppConfig.getUrl(cx, R.string.getabout);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token", AppConfig.accessToken));

		new HttpPostTask(cx, null, params, new AboutCallback(this)).execute(url);
	}

	/**
	 * 获取菜单广告
	 */
	final void getAD() {
		// The menu ad request is sent first, and then AdLoadThread is started for further loading.
		getMenuAD(mCtx, "menuad");
		new AdLoadThread(this).start();

	}

	/**
	 * The book, menu and business ad requests have one shape: the access token plus a type value,
	 * sent to the same ad endpoint. They differ only in the callback that handles the reply.
	 */
	final void getBookAD(Context cx, String adType) {
		String url = AppConfig.getUrl(cx, R.string.getAd);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
		params.add(new BasicNameValuePair("type", "" + adType));

		new HttpPostTask(cx, null, params, new BookAdCallback(this)).execute(url);
	}

	/**
	 * 获取菜单广告.
	 * 
	 * @param cx
	 *            上下文.
	 */
	private void getMenuAD(Context cx, String adType) {
		String url = AppConfig.getUrl(cx, R.string.getAd);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
		params.add(new BasicNameValuePair("type", "" + adType));

		new HttpPostTask(cx, null, params, new MenuAdCallback(this)).execute(url);
	}

	final void getBussinessAD(Context cx, String adType) {
		String url = AppConfig.getUrl(cx, R.string.getAd);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
		params.add(new BasicNameValuePair("type", "" + adType));

		new HttpPostTask(cx, null, params, new BusinessAdCallback(this)).execute(url);
	}

	/**
	 * Logs one location fix, then stops the client once a fix arrives.
	 */
	class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored and the client keeps running; the first non-null fix is
			// logged and stops mLocationClient, which must have been assigned by then.
			if (location != null) {
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();
				Logger.log("go", "latitude：" + latitude);
				Logger.log("go", "longitude：" + longitude);
				mLocationClient.stop();
			}
		}

	}

	/**
	 * Both handlers are created with the activity itself, so they exist before onCreate starts any
	 * thread.
	 */
	Handler dataHandler = new HomeTaskHandler(this);

	Handler startHandler = new HomeBroadcastHandler(this);

}
