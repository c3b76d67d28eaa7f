package com.valvator.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class LoginMessageHandler extends Handler {
    final FragmentCenter fragment;

    LoginMessageHandler(FragmentCenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.loadingView.setVisibility(View.VISIBLE);
                break;
            case 3:
                fragment.dismissLoading();
                break;
            case 100:
                fragment.umengController.getConfig().supportAppPlatform(fragment.activity,
                        SHARE_MEDIA.SINA, "", true);
                fragment.umengController.doOauthVerify(fragment.activity, SHARE_MEDIA.SINA,
                        new SinaAuthListener(this));
                break;
            case 200:
                fragment.loginThirdParty(fragment.activity, fragment.nickname, fragment.nickname,
                        fragment.uid, "", fragment.gender, fragment.iconUrl);
                break;
            default:
                break;
        }
    }
}
