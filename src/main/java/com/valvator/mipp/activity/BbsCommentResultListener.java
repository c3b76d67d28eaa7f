/*
 * Handles the server reply to a comment post. Unless the reply is the "reget" marker, it caches
 * and parses the reply, reports success or failure, refreshes the list on success and resets the
 * input box. The loading dialog shown by BbsCommentSubmitListener is dismissed on every path.
 */
package com.valvator.mipp.activity;

import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class BbsCommentResultListener implements HttpAsyncTask.ResultCallback
{
    final BbsCommentSubmitListener submitListener;

    BbsCommentResultListener(BbsCommentSubmitListener submitListener)
    {
        this.submitListener = submitListener;
    }

    @Override
    public void onResult(Object data, Object tag)
    {
        // The literal "reget" skips all handling, so there is no toast and no input reset; only
        // the dialog is closed.
        if (!data.toString().equals("reget"))
        {
            Logger.log("temp", "getxiancommentslist  = " + data.toString());
            // The raw reply is cached under "commentsimilist" before parsing, so it is stored even
            // when stats turns out false.
            DataCache.loadSimilarComments(data.toString(), "commentsimilist");
            JSONObject o;
            try
            {
                o = new JSONObject(data.toString());
                boolean stats = o.getBoolean("stats");
                if (stats)
                {
                    Toast.makeText(submitListener.activity.mCtx, "成功", 1000).show();
                    // setData runs first so the adapter is notified only after the activity has
                    // reloaded its data.
                    submitListener.activity.setData();
                    submitListener.activity.adapter.notifyDataSetChanged();
                }
                else
                {
                    Toast.makeText(submitListener.activity.mCtx, "失败", 1000).show();
                }
            }
            catch (JSONException e)
            {
                Toast.makeText(submitListener.activity.mCtx, "失败", 1000).show();
                e.printStackTrace();
            }
            // Reached after success, failure or a parse error alike: the typed text is cleared and
            // the soft keyboard hidden with the edit box's window token.
            submitListener.activity.ed.setText("");
            ((InputMethodManager)submitListener.activity
                    .getSystemService(submitListener.activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(submitListener.activity.ed.getWindowToken(), 0);

        }
        submitListener.activity.dialog.dismiss();
    }
}
