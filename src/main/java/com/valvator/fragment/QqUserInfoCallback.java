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
    public void onResult(Object o, Object object2) {
        Logger.log("temp", "qq  json = " + o);
        if (o != null && !o.toString().equals("")) {
            try {
                JSONObject json = new JSONObject(o.toString());
                fragment.openId = uid;
                fragment.nickname = json.getString("nickname");
                fragment.userIcon = json.getString("figureurl_qq_2");
                String sex = json.getString("gender");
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
