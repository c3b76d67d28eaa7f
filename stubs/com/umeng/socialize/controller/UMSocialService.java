/*
 * Plain stand-in for the Umeng social SDK (com.umeng.socialize), which no package registry serves.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers at once, on the calling thread, from {@link UMServiceFactory#account}.
 */
public class UMSocialService {

    /** Umeng's status code for "not signed in". */
    private static final int NO_OAUTH = -101;

    private final SocializeConfig config = new SocializeConfig();

    public SocializeConfig getConfig() {
        return config;
    }

    /** Gives uid and openid = the account's usid, access_token and access_key = "token_" + usid. */
    public void doOauthVerify(Context context, SHARE_MEDIA platform,
            SocializeListeners.UMAuthListener listener) {
        SnsAccount account = UMServiceFactory.account;
        listener.onStart(platform);
        if (account == null) {
            listener.onCancel(platform);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("uid", account.getUsid());
        bundle.putString("openid", account.getUsid());
        bundle.putString("access_token", "token_" + account.getUsid());
        bundle.putString("access_key", "token_" + account.getUsid());
        listener.onComplete(bundle, platform);
    }

    public void getUserInfo(Context context, SocializeListeners.FetchUserListener listener) {
        SnsAccount account = UMServiceFactory.account;
        SocializeUser user = new SocializeUser();
        user.mLoginAccount = account;
        if (account != null) {
            user.mAccounts = Collections.singletonList(account);
        }
        listener.onStart();
        listener.onComplete(account == null ? NO_OAUTH : 200, user);
    }

    /** The map has screen_name, gender ("1" male, "0" female) and profile_image_url. */
    public void getPlatformInfo(Context context, SHARE_MEDIA platform,
            SocializeListeners.UMDataListener listener) {
        SnsAccount account = UMServiceFactory.account;
        listener.onStart();
        if (account == null) {
            listener.onComplete(NO_OAUTH, null);
            return;
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("screen_name", account.getUserName());
        data.put("gender", account.getGender() == SnsAccount.Gender.FEMALE ? "0" : "1");
        data.put("profile_image_url", account.getAccountIconUrl());
        listener.onComplete(200, data);
    }

    /**
     * The platform and uids are ignored, and the answer is always status 200 with an empty
     * MultiStatus and SocializeEntity; Umeng's SDK instead sends a follow request for those
     * accounts to the platform.
     */
    public void follow(Context context, SHARE_MEDIA platform,
            SocializeListeners.MulStatusListener listener, String... uids) {
        listener.onStart();
        listener.onComplete(new MultiStatus(), 200, new SocializeEntity());
    }
}
