/*
 * Handles connectivity broadcasts. On each network change it enables the push agent and registers
 * MyPushIntentService as the service for push messages. It then logs either the active network's
 * type name or that no network is available.
 */
package com.valvator.mipp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.valvator.mipp.app.MyPushIntentService;
import com.umeng.message.PushAgent;

public class NetWorkReceiver extends BroadcastReceiver {
	private Context context;
	private ConnectivityManager connectivityManager;
	private NetworkInfo networkInfo;
	Handler handler = new NetWorkHandler(this);
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context=context;
		String action = intent.getAction();
		Log.e("temps", "onreceive ation="+action);
		// Any action other than a connectivity change is ignored.
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			Log.e("temps", "网络状态已经改变");
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			networkInfo = connectivityManager.getActiveNetworkInfo();
			//友盟推送
			PushAgent mPushAgent = PushAgent.getInstance(context);
			// Push is enabled on every connectivity change, before the availability check, so this
			// also runs when no network is active.
			mPushAgent.enable();
			mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
			
			if (networkInfo != null && networkInfo.isAvailable()) {
				Log.e("temps", "当前网络名称：" + networkInfo.getTypeName());
			} else {
				Log.e("temps", "没有可用网络");
			}
		}
		
	}
	
	
}
