/*
 * Starts a book search from SearchBookActivity: the trimmed query and the access token are posted
 * to the getBookList URL. SearchBookResultCallback handles the reply, keeping this listener to
 * reach the activity.
 */
package com.valvator.mipp.activity;

import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.R;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.HttpPostTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class SearchBookSubmitListener implements View.OnClickListener {
    final SearchBookActivity activity;

    SearchBookSubmitListener(SearchBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String queryText = activity.content.getText().toString().trim();
        // The text is trimmed first, so whitespace-only input counts as empty and no request is
        // sent.
        if (queryText.equals("")) {
            Toast.makeText(activity.mCtx, "请输入关键字", 1500).show();
        } else {
            String url = AppConfig.getUrl(activity.mCtx, R.string.getBookList);
            List<NameValuePair> values = new ArrayList<>();
            values.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
            values.add(new BasicNameValuePair("queryvar", "" + queryText));

            // No loading dialog is shown for this request.
            new HttpPostTask(activity.mCtx, null, values, new SearchBookResultCallback(this))
                    .execute(new String[]{url});
        }
    }
}
