/*
 * Handles the reply to an email/password login request. On success it keeps the raw JSON and the
 * user id and hands over to the fragment's login handler; on failure it closes the loading dialog
 * and shows a toast.
 */
package com.valvator.fragment;

import android.content.Context;
import android.widget.Toast;

import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback implements ResultCallback {
    final FragmentCenter fragment;
    private final Context context;

    LoginCallback(FragmentCenter fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onResult(Object result, Object param) {
        // A "reget" reply is ignored entirely, which also leaves the loading dialog open.
        if (!result.toString().equals("reget")) {
            Logger.log("temp", "login status = " + result.toString());
            try {
                JSONObject obj = new JSONObject(result.toString());
                boolean isLoginSuccess = obj.getBoolean("stats");
                if (isLoginSuccess) {
                    // The raw JSON is stored before MSG_LOGIN_SUCCESS is posted, because
                    // LoginResultHandler, which handles that message, reads userInfoJson again to
                    // fill in the rest of the profile.
                    fragment.userInfoJson = result.toString();
                    AppConfig.userId = "" + obj.getJSONObject("item").getString("username");
                    fragment.loginHandler.sendEmptyMessage(AppConfig.MSG_LOGIN_SUCCESS);
                } else {
                    fragment.loadingDialog.dismiss();
                    Toast.makeText(context, "帐号或者密码不正确", 1200).show();
                }
            } catch (JSONException e) {
                fragment.loadingDialog.dismiss();
                Toast.makeText(context, "网络不给力", 1200).show();
                e.printStackTrace();
            }
        }
    }
}
