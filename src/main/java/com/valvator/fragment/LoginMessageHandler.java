/*
 * Dispatches the fragment's UI and sign-in steps by the message's what code; unknown codes are
 * ignored.
 */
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
            // Code 1 shows the tips text, and code 3 wires the fragment's listeners.
            case 1:
                fragment.tipsText.setVisibility(View.VISIBLE);
                break;
            case 3:
                fragment.initListeners();
                break;
            // Code 100 enables the Sina Weibo platform and starts OAuth, and SinaAuthListener then
            // loads the user info.
            case 100:
                fragment.socialService.getConfig().supportAppPlatform(fragment.context,
                        SHARE_MEDIA.SINA, "", true);
                fragment.socialService.doOauthVerify(fragment.context, SHARE_MEDIA.SINA,
                        new SinaAuthListener(this));
                break;
            // Code 200 uploads the social profile already copied into the fragment's fields, with
            // the nickname passed twice and an empty string before the gender.
            case 200:
                fragment.uploadSnsUser(fragment.context, fragment.nickname, fragment.nickname,
                        fragment.openId, "", fragment.gender, fragment.userIcon);
                break;
            default:
                break;
        }
    }
}
