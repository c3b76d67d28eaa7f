/*
 * Handles the login reply. When the boolean "stats" is true, it stores the raw JSON and the
 * returned username and then sends MSG_LOGIN_SUCCESS so the login can be completed. Otherwise it
 * closes the dialog and shows a toast.
 */
package com.valvator.mipp.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.HttpAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class LoginStatusCallback implements HttpAsyncTask.ResultCallback {
   private final Context context;
   final CenterActivity activity;

   LoginStatusCallback(CenterActivity activity, Context context) {
      this.activity = activity;
      this.context = context;
   }

   public void onResult(Object json, Object task) {
      if (!json.toString().equals("reget")) {
         Log.i("temp", "login status = " + json.toString());
         try {
            JSONObject jsonObject = new JSONObject(json.toString());
            if (jsonObject.getBoolean("stats")) {
               this.activity.userInfoJson = json.toString();
               AppConfig.userId = "" + jsonObject.getJSONObject("item").getString("username");
               // The dialog stays open on this path; userInfoJson is set first because the success
               // handler parses it.
               this.activity.addUserHandler.sendEmptyMessage(AppConfig.MSG_LOGIN_SUCCESS);
            } else {
               this.activity.dialog.dismiss();
               Toast.makeText(this.context, "帐号或者密码不正确", 1200).show();
            }
         } catch (JSONException e) {
            this.activity.dialog.dismiss();
            Toast.makeText(this.context, "网络不给力", 1200).show();
            e.printStackTrace();
         }
      }
   }
}
