/*
 * Handles the server reply to a forgot-password email request by parsing a JSON body whose boolean
 * stats field decides which toast the user sees.
 */
package com.valvator.fragment;

import android.widget.Toast;

import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class EmailCodeCallback implements ResultCallback {
    final FragmentCenter fragment;

    EmailCodeCallback(FragmentCenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result, Object param) {
        // A reply of exactly "reget" is skipped with no toast; any other text is treated as JSON.
        if (!result.toString().equals("reget")) {
            String reply = result.toString();
            // strip a UTF-8 byte order mark that was decoded as Latin-1
            if (reply.contains("\u00ef\u00bb\u00bf")) {
                reply = reply.replace("\u00ef\u00bb\u00bf", "");
            }
            Logger.log("temp", "to email=" + reply);
            try {
                JSONObject obj = new JSONObject(reply);
                StringBuilder showText;
                // If stats is true, the toast says the code was mailed; if false, it says the
                // email address was rejected. A missing stats field or an unparsable body only
                // prints a stack trace.
                boolean isSuccess = obj.getBoolean("stats");
                if (isSuccess) {
                    showText = new StringBuilder("验证码已经发送到你的邮箱");
                } else {
                    showText = new StringBuilder("邮箱不正确");
                }
                Toast.makeText(fragment.context, showText.toString(), 1200).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
