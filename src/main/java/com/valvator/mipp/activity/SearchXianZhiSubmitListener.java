/*
 * Starts a search in SearchXianZhiActivity with the trimmed query text, or shows a toast when the
 * text is empty or only whitespace; getXianZhiData makes the request.
 */
package com.valvator.mipp.activity;

import android.view.View;
import android.widget.Toast;

class SearchXianZhiSubmitListener implements View.OnClickListener {
    final SearchXianZhiActivity activity;

    SearchXianZhiSubmitListener(SearchXianZhiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String queryText = activity.content.getText().toString().trim();
        if (queryText.equals("")) {
            Toast.makeText(activity.mCtx, "请输入关键字", 1500).show();
        } else {
            activity.getXianZhiData(activity.mCtx, queryText);
        }
    }
}
