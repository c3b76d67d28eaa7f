/*
 * Handles the reply to a posted comment: it caches the returned comment list under the key chosen
 * by CommentSubmitListener, reports success or failure from the "stats" flag, and resets the
 * input. The progress dialog shown before posting is dismissed on every outcome, including
 * "reget".
 */
package com.valvator.mipp.activity;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class CommentResultCallback implements HttpAsyncTask.ResultCallback {
   final CommentSubmitListener submitter;

   CommentResultCallback(CommentSubmitListener submitter) {
      this.submitter = submitter;
   }

   public void onResult(Object json, Object task) {
      if (!json.toString().equals("reget")) {
          Log.i("temp", "getcommentslist  = " + json.toString());
         // The cache is loaded before the stats check, so this runs even when the server reports
         // failure.
         DataCache.loadUserComments(json.toString(), this.submitter.activity.commentListKey);
         try {
            JSONObject jsonObject = new JSONObject(json.toString());
            if (jsonObject.getBoolean("stats")) {
               Toast.makeText(this.submitter.activity.context, "成功", 1000).show();
               this.submitter.activity.setData(this.submitter.activity.commentListKey);
               this.submitter.activity.adapter.notifyDataSetChanged();
            } else {
               Toast.makeText(this.submitter.activity.context, "失败", 1000).show();
            }
         } catch (JSONException e) {
            Toast.makeText(this.submitter.activity.context, "失败", 1000).show();
            e.printStackTrace();
         }
         // The input is cleared and the soft keyboard hidden after both success and failure, but
         // not when the body is "reget".
         this.submitter.activity.ed.setText("");
         ((InputMethodManager) this.submitter.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.submitter.activity.ed.getWindowToken(), 0);
      }
      this.submitter.activity.dialog.dismiss();
   }
}
