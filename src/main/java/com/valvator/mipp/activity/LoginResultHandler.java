/*
 * Finishes a login on CenterActivity. On success it marks the app logged in, clears the form,
 * copies the profile from userInfoJson into AppConfig and preferences, and flags the hot and book
 * fragments to refresh. On failure it shows a login or network error toast, and the dialog is
 * dismissed after every message.
 */
package com.valvator.mipp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valvator.fragment.FragmentBook;
import com.valvator.fragment.FragmentHot;
import com.valvator.mipp.util.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResultHandler extends Handler {
   final CenterActivity activity;

   LoginResultHandler(CenterActivity activity) {
      this.activity = activity;
   }

   public void handleMessage(Message msg) {
      if (msg.what == AppConfig.MSG_LOGIN_SUCCESS) {
         AppConfig.loggedIn = true;
         this.activity.switchView(true);
         this.activity.input_name.setText("");
         this.activity.input_pw.setText("");
         try {
             // userInfoJson has to be stored by a login callback before the success message is
             // sent; a parse failure skips only the preference writes below, and the rest of the
             // success path still runs.
             JSONObject jsonObject = new JSONObject(this.activity.userInfoJson);
             JSONObject item = jsonObject.getJSONObject("item");
             AppConfig.userName = "" + item.getString("nickname");
             AppConfig.userId = "" + item.getString("username");
             AppConfig.userLogo = "" + item.getString("user_icon");
             this.activity.preferences.edit().putBoolean("islogin", true).commit();
             this.activity.preferences.edit().putString("user_name", AppConfig.userName).commit();
             this.activity.preferences.edit().putString("user_logo", AppConfig.userLogo).commit();
             this.activity.preferences.edit().putString("user_id", AppConfig.userId).commit();
         } catch (JSONException e) {
            e.printStackTrace();
         }
         Toast.makeText(this.activity.mCtx, "登录成功", 1500).show();
         FragmentHot.needRefresh = true;
         FragmentBook.needRefresh = true;
         // Saves the user id and the activity's pw under "name" and "pw" in the private
         // config_login store.
         SharedPreferences.Editor editor = this.activity.mCtx.getSharedPreferences("config_login", Context.MODE_PRIVATE).edit();
         editor.putString("name", AppConfig.userId);
         editor.putString("pw", this.activity.pw);
         editor.commit();
         this.activity.initUserInfo();
      } else if (msg.what == AppConfig.MSG_LOGIN_FAILED) {
         // arg1 separates a rejected login, LOGIN_FAIL_CODE, from any other failure, which is
         // reported as a network problem.
         if (msg.arg1 == AppConfig.LOGIN_FAIL_CODE) {
            Toast.makeText(this.activity.mCtx, "登录失败", 1500).show();
         } else {
            Toast.makeText(this.activity.mCtx, "网络存在异常,请检查", Toast.LENGTH_SHORT).show();
         }
      }
      this.activity.dialog.dismiss();
   }
}
