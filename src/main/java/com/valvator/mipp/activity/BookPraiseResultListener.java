/*
 * Reacts to the book praise reply: stats 1 shows success and adds one to good_sum, and any other
 * value shows failure. The dialog it was given is dismissed on every path, including an empty
 * reply or a parse error.
 */
package com.valvator.mipp.activity;

import android.util.Log;
import android.widget.Toast;

import com.valvator.mipp.util.HttpAsyncTask;
import com.valvator.mipp.util.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class BookPraiseResultListener implements HttpAsyncTask.ResultCallback
{
    final BookPraiseClickListener praiseListener;
    /**
     * Supplied by BookPraiseClickListener for this single request.
     */
    private final LoadingDialog progressDialog;

    BookPraiseResultListener(BookPraiseClickListener listener, LoadingDialog progressDialog)
    {
        this.praiseListener = listener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResult(Object data, Object tag)
    {
        if (!data.toString().equals(""))
        {
            Log.i("temp", "setbookPraise  = " + data.toString());
            JSONObject o;
            try
            {
                o = new JSONObject(data.toString());
                int stats = o.getInt("stats");
                int goodSum;
                if (stats == 1)
                {
                    Toast.makeText(praiseListener.activity.mCtx, "点赞成功", 1000).show();
                    // The count is read back from the TextView itself, e.g. "7" becomes "8"; no
                    // separate number is kept.
                    goodSum = Integer.parseInt(praiseListener.activity.good_sum.getText().toString()) + 1;
                    praiseListener.activity.good_sum.setText(goodSum + "");
                }
                else
                {
                    Toast.makeText(praiseListener.activity.mCtx, "点赞失败", 1000).show();
                }
            }
            catch (JSONException e)
            {
                // Bad JSON leaves the count unchanged and shows no toast.
                e.printStackTrace();
            }
        }
        progressDialog.dismiss();
    }
}
