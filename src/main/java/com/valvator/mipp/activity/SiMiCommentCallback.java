/*
 * Handles the reply to a comment posted by SiMiCommentSubmitListener, reaching the activity
 * through that listener. A reply other than "reget" is cached under the activity's cacheKey. Its
 * "stats" flag then picks a success or failure toast, and on success the data is reloaded and the
 * adapter notified. After that the input is cleared and the soft keyboard hidden.
 */
package com.valvator.mipp.activity;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SiMiCommentCallback implements ResultCallback {
    final SiMiCommentSubmitListener owner;

    SiMiCommentCallback(SiMiCommentSubmitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result, Object param) {
        if (!result.toString().equals("reget")) {
            Log.i("temp", "getxiancommentslist  = " + result.toString());
            DataCache.loadSimilarComments(result.toString(), owner.activity.cacheKey);
            try {
                if (new JSONObject(result.toString()).getBoolean("stats")) {
                    Toast.makeText(owner.activity.context, "成功", 1000).show();
                    // setData runs before notifyDataSetChanged, so the adapter is notified only
                    // after the data is reloaded.
                    owner.activity.setData();
                    owner.activity.adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(owner.activity.context, "失败", 1000).show();
                }
            } catch (JSONException e) {
                Toast.makeText(owner.activity.context, "失败", 1000).show();
                e.printStackTrace();
            }
            // The input is cleared and the keyboard hidden whether the post succeeded or not.
            owner.activity.ed.setText("");
            InputMethodManager imm = (InputMethodManager) owner.activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(owner.activity.ed.getWindowToken(), 0);
        }
        // The dialog closes on every reply, including "reget".
        owner.activity.dialog.dismiss();
    }
}
