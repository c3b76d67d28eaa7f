/*
 * Reads a QQ user-info reply into CenterActivity's social-login fields (openid, nickname, icon
 * URL, sex and type) and sends message 200 to register the user. An empty or unparsable reply
 * shows an authorization-failed toast.
 */
package com.valvator.mipp.activity;

import android.util.Log;
import android.widget.Toast;

import com.valvator.mipp.util.HttpAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class QqAuthCallback implements HttpAsyncTask.ResultCallback {
   private final String openId;
   final CenterActivity activity;

   QqAuthCallback(CenterActivity activity, String openId) {
      this.activity = activity;
      this.openId = openId;
   }

   public void onResult(Object json, Object param) {
      Log.i("temp", "qq  json = " + json);
      if (json == null || json.toString().equals("")) {
         Toast.makeText(this.activity.mCtx, "授权失败", Toast.LENGTH_SHORT).show();
         return;
      }
      try {
         JSONObject jsonObject = new JSONObject(json.toString());
         this.activity.openid = this.openId;
         this.activity.screenName = jsonObject.getString("nickname");
         this.activity.userIconurl = jsonObject.getString("figureurl_qq_2");
         String gender = jsonObject.getString("gender");
         // Sex defaults to "1" and becomes "0" only for the exact female gender value; any other
         // value stays "1".
         this.activity.sex = "1";
         if (gender.equals("女")) {
            this.activity.sex = "0";
         }
         this.activity.type = "tencent_qq";
         this.activity.logoutHandler.sendEmptyMessage(200);
      } catch (JSONException e) {
         Toast.makeText(this.activity.mCtx, "授权失败", Toast.LENGTH_SHORT).show();
         e.printStackTrace();
      }
   }
}
