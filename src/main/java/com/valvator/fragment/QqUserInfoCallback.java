/*
 * Receives the QQ profile JSON for the uid given at construction and copies the nickname, icon,
 * gender and sns type into the fragment. It then posts 200 to sinaHandler so the profile is
 * uploaded.
 */
package com.valvator.fragment;

import android.widget.Toast;

import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoCallback implements ResultCallback {
    final FragmentCenter fragment;
    private final String uid;

    QqUserInfoCallback(FragmentCenter fragment, String uid) {
        this.fragment = fragment;
        this.uid = uid;
    }

    @Override
    public void onResult(Object result, Object param) {
        Logger.log("temp", "qq  json = " + result);
        // A null or empty reply, or JSON missing any of the fields read, shows an
        // authorization-failed toast instead.
        if (result != null && !result.toString().equals("")) {
            try {
                JSONObject json = new JSONObject(result.toString());
                fragment.openId = uid;
                fragment.nickname = json.getString("nickname");
                fragment.userIcon = json.getString("figureurl_qq_2");
                String sex = json.getString("gender");
                // Gender defaults to "1"; only the value 女 maps to "0", so an empty or unknown
                // gender counts as "1".
                fragment.gender = "1";
                if (sex.equals("女")) {
                    fragment.gender = "0";
                }
                fragment.snsType = "tencent_qq";
                fragment.sinaHandler.sendEmptyMessage(200);
            } catch (JSONException e) {
                Toast.makeText(fragment.context, "授权失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            Toast.makeText(fragment.context, "授权失败", Toast.LENGTH_SHORT).show();
        }
    }

}
