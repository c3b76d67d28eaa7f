/*
 * Handles a user-info reply used to log in. When the integer "stats" equals 1, it stores the JSON,
 * the username and the returned password on CenterActivity and sends MSG_LOGIN_SUCCESS. Otherwise
 * it closes the dialog and shows a failure toast.
 */
package com.valvator.mipp.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.HttpAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback implements HttpAsyncTask.ResultCallback {
   private final Context context;
   final CenterActivity activity;

   UserInfoCallback(CenterActivity activity, Context context) {
      this.activity = activity;
      this.context = context;
   }

   public void onResult(Object json, Object param) {
      if (!json.toString().equals("reget")) {
         // the response carries the password, so its body is not logged
         Log.i("temp", "userinfo received");
         try {
            JSONObject jsonObject = new JSONObject(json.toString());
            // Unlike the login-status reply, stats is read here as an integer and has to equal 1.
            if (jsonObject.getInt("stats") == 1) {
               this.activity.userInfoJson = json.toString();
               JSONObject item = jsonObject.getJSONObject("item");
               AppConfig.userId = "" + item.getString("username");
               // pw is kept on the activity so the success handler can save it together with the
               // user id.
               this.activity.pw = item.getString("mtmPassword");
               this.activity.addUserHandler.sendEmptyMessage(AppConfig.MSG_LOGIN_SUCCESS);
            } else {
               this.activity.dialog.dismiss();
               Toast.makeText(this.context, "失败", 1200).show();
            }
         } catch (JSONException e) {
            this.activity.dialog.dismiss();
            Toast.makeText(this.context, "失败", 1200).show();
            e.printStackTrace();
         }
      }
   }
}
