/*
 * Sends a praise request for the current book and shows a loading dialog that
 * BookPraiseResultListener dismisses when the reply arrives. The activity's good_sum_index caps
 * how many requests can be sent.
 */
package com.valvator.mipp.activity;

import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.R;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.HttpPostTask;
import com.valvator.mipp.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class BookPraiseClickListener implements View.OnClickListener
{
    final BookInfosActivity activity;

    BookPraiseClickListener(BookInfosActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // From 0, taps at 0, 1 and 2 go through; the fourth tap sees 3 and only gets the toast.
        if (activity.good_sum_index > 2)
        {
            Toast.makeText(activity.mCtx, "已点赞", 600).show();
            return;
        }
        // Incremented before sending, so a failed request still uses up one of the allowed taps.
        activity.good_sum_index++;

        // A new dialog is created per tap and handed to the result listener, which is responsible
        // for dismissing it.
        final LoadingDialog progressDialog = LoadingDialog.createLoadingDialog(activity.mCtx);
        progressDialog.show();

        String url = AppConfig.getUrl(activity.mCtx, R.string.setBookDataToId);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
        params.add(new BasicNameValuePair("id", activity.book.getLink() + ""));
        params.add(new BasicNameValuePair("querytype", "praisenum"));
        new HttpPostTask(activity.mCtx, null, params, new BookPraiseResultListener(this, progressDialog)).execute(url);
    }
}
