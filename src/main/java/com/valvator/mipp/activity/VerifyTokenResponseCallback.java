/*
 * Handles the reply to the code check: on success it closes the recovery dialog and opens the
 * change-password alert with the user name and password from the reply.
 */
package com.valvator.mipp.activity;

import android.app.Dialog;
import android.widget.Toast;

import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyTokenResponseCallback implements ResultCallback {
    final CenterActivity activity;
    private final Dialog dialog;

    VerifyTokenResponseCallback(CenterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(Object result, Object param) {
        if (!result.toString().equals("reget")) {
            Logger.log("temp", "is token response received");
            try {
                JSONObject object = new JSONObject(result.toString());
                boolean isSuccess = object.getBoolean("stats");
                if (isSuccess) {
                    // The dialog is dismissed before the fields are read, so a reply missing
                    // "username" or "password" leaves it closed with no alert shown.
                    dialog.dismiss();
                    UserInfosActivity.showChangePWAlert(activity.mCtx, true, object.getString("username"),
                            object.getString("password"));
                } else {
                    // A false "stats" keeps the dialog open so another code can be tried.
                    Toast.makeText(activity.mCtx, "验证码不正确", 1200).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
