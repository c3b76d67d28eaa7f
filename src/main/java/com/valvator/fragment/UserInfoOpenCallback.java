/*
 * Handles a user info reply meant for display. On a true stats it parses item through the
 * fragment's parseUserInfo and opens UserInfosActivity with the result under the userData extra;
 * otherwise it shows a failure toast.
 */
package com.valvator.fragment;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.valvator.mipp.activity.UserInfosActivity;
import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoOpenCallback implements ResultCallback {
    final FragmentCenter fragment;
    private final Context context;

    UserInfoOpenCallback(FragmentCenter fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onResult(Object result, Object param) {
        // A "reget" reply skips parsing but still reaches the dismiss below.
        if (!result.toString().equals("reget")) {
            Logger.log("temp", "userinfo = " + result.toString());
            try {
                JSONObject obj = new JSONObject(result.toString());
                boolean isSuccess = obj.getBoolean("stats");
                if (isSuccess) {
                    Intent intent = new Intent(fragment.context, UserInfosActivity.class);
                    intent.putExtra("userData", fragment.parseUserInfo(
                            obj.getJSONObject("item")));
                    fragment.startActivity(intent);
                } else {
                    Toast.makeText(context, "失败", 1200).show();
                }
            } catch (JSONException e) {
                Toast.makeText(context, "失败", 1200).show();
                e.printStackTrace();
            }
        }
        // The loading dialog closes for every reply, whether success, failure, unparsable or
        // "reget".
        fragment.loadingDialog.dismiss();
    }
}
