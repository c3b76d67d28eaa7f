/*
 * On any message, whatever its what code, closes the activity's dialog and shows the post's
 * getAvatar value, parsed as HTML, in newsContent.
 */
package com.valvator.mipp.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

class BBsContentHandler extends Handler {
    final BBsContansActivity activity;

    BBsContentHandler(BBsContansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dialog.dismiss();
        activity.newsContent.setText("");
        activity.newsContent.setText(Html.fromHtml(activity.post.getAvatar(), new ArticleImageGetter(this), null));
    }
}
