/*
 * Chains two asynchronous social-service calls. The platform-info request is made only after the
 * authorization result carries a non-empty uid. Only a non-null info map leads to the sign-in
 * fields being written on the activity. handleMessage never reads the message's what or contents,
 * so every message restarts the whole chain.
 */
package com.valvator.mipp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

/**
 * Weixin login through the social service, as Sina and QQ: any message starts the Weixin
 * authorization, then the user's platform info fills the sign-in fields and message 200 makes
 * logoutHandler post them with addUser.
 */
class WeixinLoginHandler extends Handler {

	final CenterActivity activity;

	WeixinLoginHandler(CenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.socialService.doOauthVerify(activity.mCtx, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {

			@Override
			public void onComplete(final Bundle value, SHARE_MEDIA platform) {
				// A null bundle and an empty uid are both treated as failure: the toast appears
				// and getPlatformInfo is never called.
				if (value == null || TextUtils.isEmpty(value.getString("uid"))) {
					Toast.makeText(activity.mCtx, "授权失败", Toast.LENGTH_SHORT).show();
					return;
				}
				activity.socialService.getPlatformInfo(activity.mCtx, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {

					@Override
					public void onComplete(int stCode, Map<String, Object> data) {
						if (data == null) {
							Toast.makeText(activity.mCtx, "授权失败", Toast.LENGTH_SHORT).show();
							return;
						}
						// Each value goes through string concatenation, so a missing key becomes
						// the text "null" rather than null. openid comes from the authorization
						// bundle, which this inner listener can reach because value is final.
						activity.screenName = data.get("screen_name") + "";
						activity.userIconurl = data.get("profile_image_url") + "";
						activity.sex = "" + data.get("gender");
						activity.openid = value.getString("openid");
						activity.type = "weixin";
						// Sent after all five fields are assigned, so logoutHandler finds them set
						// when it handles 200.
						activity.logoutHandler.sendEmptyMessage(200);
					}

					@Override
					public void onStart() {
					}
				});
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
			}

			@Override
			public void onStart(SHARE_MEDIA platform) {
			}
		});
	}
}
