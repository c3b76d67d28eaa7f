/*
 * Turns a fetched Sina user into the fragment's social login fields and posts 200 to sinaHandler
 * so they are uploaded.
 */
package com.valvator.fragment;

import android.widget.Toast;

import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.List;

class SinaUserFetchListener implements SocializeListeners.FetchUserListener {
    final FragmentCenter fragment;

    SinaUserFetchListener(FragmentCenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, SocializeUser userData) {
        // 200 is the service's success code; any other status, or a user with no linked account,
        // is a failed sign-in.
        if (status != 200 || userData == null || userData.mAccounts == null
                || userData.mAccounts.isEmpty()) {
            Toast.makeText(fragment.context, "授权失败", Toast.LENGTH_SHORT).show();
            return;
        }
        List<SnsAccount> mAccounts = userData.mAccounts;
        // The icon, gender, nickname and usid all come from account 0, and the usid becomes
        // openId; any further linked accounts are not read.
        fragment.userIcon = mAccounts.get(0).getAccountIconUrl();
        String itemGender = mAccounts.get(0).getGender().name();
        // Gender defaults to "1" and becomes "0" only when the account's gender enum is named
        // FEMALE.
        fragment.gender = "1";
        if (itemGender.equals("FEMALE")) {
            fragment.gender = "0";
        }
        fragment.nickname = mAccounts.get(0).getUserName();
        fragment.openId = mAccounts.get(0).getUsid();
        fragment.snsType = "sina_weibo";
        fragment.sinaHandler.sendEmptyMessage(200);
    }
}
