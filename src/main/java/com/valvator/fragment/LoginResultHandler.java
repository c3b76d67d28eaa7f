/*
 * Finishes a login on the main thread. For MSG_LOGIN_SUCCESS it marks the app as logged in, clears
 * the form, copies the nickname, username and icon from the stored userInfoJson into AppConfig and
 * the fragment's prefs, saves the user id and password under config_login, and refreshes the user
 * info. For MSG_LOGIN_FAILED it chooses a toast from arg1.
 */
package com.valvator.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valvator.mipp.util.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResultHandler extends Handler {
    final FragmentCenter fragment;

    LoginResultHandler(FragmentCenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == AppConfig.MSG_LOGIN_SUCCESS) {
            AppConfig.loggedIn = true;
            fragment.updateLoginState(true);
            fragment.nameEdit.setText("");
            fragment.passwordEdit.setText("");
            try {
                // userInfoJson must already hold a reply with an item object, as LoginCallback and
                // UserInfoCallback set it before posting this message. If parsing fails, the prefs
                // are not written, but the toast, the config_login save and the refresh still run.
                JSONObject userObj = new JSONObject(fragment.userInfoJson.toString());
                JSONObject itemObj = userObj.getJSONObject("item");
                AppConfig.userName = ("" + itemObj.getString("nickname"));
                AppConfig.userId = ("" + itemObj.getString("username"));
                AppConfig.userLogo = ("" + itemObj.getString("user_icon"));
                fragment.prefs.edit().putBoolean("islogin", true).commit();
                fragment.prefs.edit().putString("user_name", AppConfig.userName).commit();
                fragment.prefs.edit().putString("user_logo", AppConfig.userLogo)
                        .commit();
                fragment.prefs.edit().putString("user_id", AppConfig.userId).commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Toast.makeText(fragment.context, "登录成功", 1500).show();
            // 如果登录成功将登录信息持久化保存
            SharedPreferences preferences = fragment.context.getSharedPreferences(
                    "config_login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("name", AppConfig.userId);
            editor.putString("pw", fragment.password);
            editor.commit();
            fragment.refreshUserInfo();
        } else if (msg.what == AppConfig.MSG_LOGIN_FAILED) {
            // An arg1 equal to LOGIN_FAIL_CODE means the server refused the login; any other value
            // is reported as a network error.
            if (msg.arg1 == AppConfig.LOGIN_FAIL_CODE) {
                Toast.makeText(fragment.context, "登录失败", 1500).show();
            } else {
                Toast.makeText(fragment.context, "网络存在异常,请检查", Toast.LENGTH_SHORT).show();
            }
        }
        // This runs for every message, including ones that neither branch matched, so the loading
        // dialog always closes here.
        fragment.loadingDialog.dismiss();
    }
}
