/*
 * Handles a user info reply that logs the user in. When the integer stats is 1, it stores the raw
 * JSON, the username as AppConfig.userId and mtmPassword as the fragment's password. It then posts
 * MSG_LOGIN_SUCCESS so LoginResultHandler can complete the login.
 */
package com.valvator.fragment;

import android.content.Context;
import android.widget.Toast;

import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback implements ResultCallback {
    final FragmentCenter fragment;
    private final Context context;

    UserInfoCallback(FragmentCenter fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onResult(Object result, Object param) {
        if (!result.toString().equals("reget")) {
            Logger.log("temp", "userinfo received");
            try {
                JSONObject obj = new JSONObject(result.toString());
                // stats is read as an int here, not a boolean; any value other than 1 counts as
                // failure and closes the loading dialog.
                int isSuccess = obj.getInt("stats");
                if (isSuccess == 1) {
                    fragment.userInfoJson = result.toString();
                    JSONObject itemObj = obj.getJSONObject("item");
                    AppConfig.userId = "" + itemObj.getString("username");
                    // Storing the password lets LoginResultHandler save it under config_login, as
                    // it does after an email/password login.
                    fragment.password = itemObj.getString("mtmPassword");
                    fragment.loginHandler.sendEmptyMessage(AppConfig.MSG_LOGIN_SUCCESS);
                } else {
                    fragment.loadingDialog.dismiss();
                    Toast.makeText(context, "失败", 1200).show();
                }
            } catch (JSONException e) {
                fragment.loadingDialog.dismiss();
                Toast.makeText(context, "失败", 1200).show();
                e.printStackTrace();
            }
        }
    }
}
