package com.valvator.mipp.activity;

import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;
import com.valvator.mipp.util.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to a 先知先觉 post. Apart from the class name and the 先知先觉 reply cache it is
 * identical to PostBBsCommentCallback.
 */
class PostBBsXianZhiCallback implements ResultCallback {
    final PostBBsActivity activity;
    private final LoadingDialog progressDialog;

    PostBBsXianZhiCallback(PostBBsActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.progressDialog = loadingDialog;
    }

    @Override
    public void onResult(Object result, Object param) {
        // On "reget" the reply is skipped and only the dialog is dismissed.
        if (!result.toString().equals("reget")) {
            Log.i("temp", "getxiancommentslist  = " + result.toString());
            DataCache.loadReplies(result.toString(), "commentxianzhilist");
            try {
                // A JSONException here shows the failure toast, and the field is still cleared
                // below.
                if (new JSONObject(result.toString()).getBoolean("stats")) {
                    Toast.makeText(activity.mCtx, "发布成功", 1000).show();
                    activity.finish();
                } else {
                    Toast.makeText(activity.mCtx, "失败", 1000).show();
                }
            } catch (JSONException e) {
                Toast.makeText(activity.mCtx, "失败", 1000).show();
                e.printStackTrace();
            }
            ((EditText) param).setText("");
        }
        progressDialog.dismiss();
    }
}
