/*
 * Posts a new comment for the current article or book: it checks the text, shows the progress
 * dialog, picks the endpoint and cache key, and sends an HTTP POST whose reply
 * CommentResultCallback handles.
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

class CommentSubmitListener implements View.OnClickListener {
   final ConmentActivity activity;

   CommentSubmitListener(ConmentActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      // Input made only of whitespace is rejected with a prompt, but the text posted below is the
      // untrimmed original.
      if (this.activity.ed.getText().toString().trim().equals("")) {
         Toast.makeText(this.activity, "请输入内容", 1500).show();
         return;
      }
      this.activity.dialog.show();
      String url;
      // commentListKey has to be set here, before the request, because the result callback reads
      // it to cache and show the list.
      if (this.activity.isBook) {
         url = AppConfig.getUrl(this.activity.context, R.string.setbookcomments);
         this.activity.commentListKey = "bookcommentslist";
      } else {
         url = AppConfig.getUrl(this.activity.context, R.string.setBusinessComments);
         this.activity.commentListKey = "newscommentslist";
      }
      List<NameValuePair> postParams = new ArrayList<>();
      postParams.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
      postParams.add(new BasicNameValuePair("id", this.activity.newsID));
      postParams.add(new BasicNameValuePair("username", AppConfig.userId));
      postParams.add(new BasicNameValuePair("content", "" + this.activity.ed.getText().toString()));

      new HttpPostTask(this.activity.context, null, postParams, new CommentResultCallback(this)).execute(new String[]{url});
   }
}
