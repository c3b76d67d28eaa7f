/*
 * Handles the reply to a praise or step-on request: on stats 1 it shows success and adds one to
 * the displayed count, otherwise it reports failure. Both buttons share it, with isGoodCounter
 * choosing which count is read, and the dialog is dismissed whatever the outcome.
 */
package com.valvator.mipp.activity;

import android.widget.TextView;
import android.widget.Toast;

import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.HttpAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class BbsPraiseResultListener implements HttpAsyncTask.ResultCallback
{
    final BBsContansActivity activity;

    /**
     * True for praise (smileView), false for step-on (setView); fixed per request at construction.
     */
    private final boolean isGoodCounter;

    BbsPraiseResultListener(BBsContansActivity activity, boolean isGoodCounter)
    {
        this.activity = activity;
        this.isGoodCounter = isGoodCounter;
    }

    @Override
    public void onResult(Object data, Object tag)
    {
        // An empty reply skips parsing and only dismisses the dialog.
        if (!data.toString().equals(""))
        {
            Logger.log("temp", "setPraise  = " + data.toString());
            JSONObject o;
            try
            {
                o = new JSONObject(data.toString());
                int stats = o.getInt("stats");
                if (stats == 1)
                {
                    Toast.makeText(activity.mCtx, "成功", 1000).show();
                    int goodSum, setSum;
                    if (isGoodCounter)
                    {
                        // Reads the current number from the view, e.g. "12" becomes 13, and writes
                        // it to the TextView passed as tag.
                        goodSum = Integer.parseInt(activity.smileView.getText().toString()) + 1;
                        ((TextView)tag).setText(goodSum + "");
                    }
                    else
                    {
                        setSum = Integer.parseInt(activity.setView.getText().toString()) + 1;
                        ((TextView)tag).setText(setSum + "");
                    }
                }
                else
                {
                    Toast.makeText(activity.mCtx, "失败", 1000).show();
                }
            }
            catch (JSONException e)
            {
                // A malformed reply shows no toast; only the stack trace is printed.
                e.printStackTrace();
            }
        }
        activity.dialog.dismiss();
    }
}
