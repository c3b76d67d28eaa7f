/*
 * Copies the Sina account profile into CenterActivity's social-login fields and sends message 200
 * to register the user, or shows an authorization-failed toast.
 */
package com.valvator.mipp.activity;

import android.widget.Toast;

import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.List;

class SinaUserFetchListener implements SocializeListeners.FetchUserListener {
   final CenterActivity activity;

   SinaUserFetchListener(CenterActivity activity) {
      this.activity = activity;
   }

   public void onStart() {
   }

   public void onComplete(int status, SocializeUser socializeUser) {
      // The status has to be 200 and at least one account has to be present; only the first
      // account is read.
      if (status != 200 || socializeUser == null || socializeUser.mAccounts == null || socializeUser.mAccounts.isEmpty()) {
         Toast.makeText(this.activity.mCtx, "授权失败", Toast.LENGTH_SHORT).show();
         return;
      }
      List<SnsAccount> accounts = socializeUser.mAccounts;
      this.activity.userIconurl = accounts.get(0).getAccountIconUrl();
      String gender = accounts.get(0).getGender().name();
      this.activity.sex = "1";
      // Sex is "0" only when the gender enum name is FEMALE; every other value gives "1".
      if (gender.equals("FEMALE")) {
         this.activity.sex = "0";
      }
      this.activity.screenName = accounts.get(0).getUserName();
      this.activity.openid = accounts.get(0).getUsid();
      this.activity.type = "sina_weibo";
      this.activity.logoutHandler.sendEmptyMessage(200);
   }
}
