/*
 * Handles the reply to a forgot-password code check. On a true stats it closes the dialog and
 * opens the change-password alert with the reply's username and password; on false it reports a
 * wrong code.
 */
package com.valvator.fragment;

import android.app.Dialog;
import android.widget.Toast;

import com.valvator.mipp.activity.UserInfosActivity;
import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyTokenCallback implements ResultCallback {
    final FragmentCenter fragment;
    private final Dialog dialog;

    VerifyTokenCallback(FragmentCenter fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResult(Object result, Object param) {
        // A "reget" reply does nothing and leaves the dialog open.
        if (!result.toString().equals("reget")) {
            Logger.log("temp", "is token response received");
            try {
                JSONObject object = new JSONObject(result.toString());
                boolean isSuccess = object.getBoolean("stats");
                if (isSuccess) {
                    dialog.dismiss();
                    UserInfosActivity.showChangePWAlert(fragment.context, true, object.getString("username"),
                            object.getString("password"));
                } else {
                    Toast.makeText(fragment.context, "验证码不正确", 1200).show();
                }
            } catch (JSONException e) {
                // Unparsable JSON or missing fields are only printed, so the user sees no message.
                e.printStackTrace();
            }
        }
    }
}
