/*
 * Handles the server reply to a password change. The reply is parsed as JSON, and its boolean
 * "stats" field picks a success or failure toast. On success the calling activity may also be
 * finished, depending on the flag given to the constructor.
 */
package com.valvator.mipp.activity;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordCallback implements ResultCallback {
    private final Context context;
    private final boolean finishOnSuccess;

    ChangePasswordCallback(Context context, boolean finishOnSuccess) {
        this.context = context;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    public void onResult(Object result, Object obj) {
        // A "reget" reply is ignored entirely: no toast and no finish.
        if (!result.toString().equals("reget")) {
            Log.i("temp", "change pwd  = " + result.toString());
            try {
                if (new JSONObject(result.toString()).getBoolean("stats")) {
                    Toast.makeText(context, "修改成功", 1200).show();
                    // The activity is finished only when finishOnSuccess is false, and context
                    // must then be an Activity or the cast throws.
                    if (!finishOnSuccess) {
                        ((Activity) context).finish();
                    }
                } else {
                    Toast.makeText(context, "失败", 1200).show();
                }
            } catch (JSONException e) {
                Toast.makeText(context, "失败", 1200).show();
                e.printStackTrace();
            }
        }
    }
}
