/*
 * Handles the reply to a feedback request from SuggestActivity. A "reget" reply makes it call
 * setFeedBack again with the content, contact and username it was built with. Otherwise the
 * "stats" flag picks a success or failure toast, and success clears the contact and content
 * fields.
 */
package com.valvator.mipp.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SuggestCallback implements ResultCallback {
    final SuggestActivity activity;
    private final Context context;
    /**
     * Kept so the same feedback can be sent again after a "reget" reply.
     */
    private final String content;
    private final String contact;
    private final String username;

    SuggestCallback(SuggestActivity activity, Context context,
                    String content, String contact, String username) {
        this.activity = activity;
        this.context = context;
        this.content = content;
        this.contact = contact;
        this.username = username;
    }

    @Override
    public void onResult(Object result, Object param) {
        // "reget" means the request has to be sent again
        if (result.toString().equals("reget")) {
            activity.setFeedBack(context, content, contact, username);
        } else {
            Log.i("temp", "setFeedBackDate  = " + result.toString());
            try {
                if (new JSONObject(result.toString()).getBoolean("stats")) {
                    Toast.makeText(context, "反馈成功", 1500).show();
                    activity.number.setText("");
                    activity.content.setText("");
                } else {
                    Toast.makeText(context, "反馈失败", 1500).show();
                }
            } catch (JSONException e) {
                // Unparseable JSON or a missing "stats" field shows no toast, and the fields keep
                // their text.
                e.printStackTrace();
            }
        }
        // Dismissed on every reply, including a "reget" that has just started a new request.
        activity.dialog.dismiss();
    }
}
