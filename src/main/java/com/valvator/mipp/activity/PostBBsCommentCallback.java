/*
 * Handles the server reply to a post published from PostBBsActivity. The reply is cached under
 * "commentsimilist", then its "stats" flag picks a success toast that finishes the activity or a
 * failure toast. In either case the EditText passed as the task parameter is cleared.
 */
package com.valvator.mipp.activity;

import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;
import com.valvator.mipp.util.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class PostBBsCommentCallback implements ResultCallback {
    final PostBBsActivity activity;
    private final LoadingDialog progressDialog;

    PostBBsCommentCallback(PostBBsActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.progressDialog = loadingDialog;
    }

    @Override
    public void onResult(Object result, Object param) {
        // A "reget" reply skips the cache, the toasts and the field clearing.
        if (!result.toString().equals("reget")) {
            Log.i("temp", "getxiancommentslist  = " + result.toString());
            // The reply reaches the cache before "stats" is checked, so failure replies are passed
            // to it as well.
            DataCache.loadSimilarComments(result.toString(), "commentsimilist");
            try {
                // A missing or non-boolean "stats" throws JSONException. That shows the failure
                // toast, and the field is still cleared.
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
        // Runs for every reply, "reget" included.
        progressDialog.dismiss();
    }
}
