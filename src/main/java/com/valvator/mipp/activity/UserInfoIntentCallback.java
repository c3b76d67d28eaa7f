/*
 * Opens UserInfosActivity for a fetched profile: when "stats" is true, the item object is
 * converted by pareUserInfo and passed as the "userData" extra; otherwise a failure toast appears.
 */
package com.valvator.mipp.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.valvator.mipp.util.HttpAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoIntentCallback implements HttpAsyncTask.ResultCallback {
   private final Context context;
   final CenterActivity activity;

   UserInfoIntentCallback(CenterActivity activity, Context context) {
      this.activity = activity;
      this.context = context;
   }

   public void onResult(Object json, Object param) {
      if (!json.toString().equals("reget")) {
         // the response can carry the password, so its body is not logged
         Log.i("temp", "userinfo received");
         try {
            JSONObject jsonObject = new JSONObject(json.toString());
            if (jsonObject.getBoolean("stats")) {
               Intent intent = new Intent(this.activity.mCtx, UserInfosActivity.class);
               // pareUserInfo runs before startActivity, so a missing item throws and ends in the
               // failure toast instead.
               intent.putExtra("userData", this.activity.pareUserInfo(jsonObject.getJSONObject("item")));
               this.activity.startActivity(intent);
            } else {
               Toast.makeText(this.context, "失败", 1200).show();
            }
         } catch (JSONException e) {
            Toast.makeText(this.context, "失败", 1200).show();
            e.printStackTrace();
         }
      }
      // The dialog is dismissed for every reply, including "reget" and parse failures, because no
      // other path here closes it.
      this.activity.dialog.dismiss();
   }
}
