/*
 * Applies the results of business-data fetches to CenterContansActivity's views: message 0 resizes
 * the list, refreshes the adapter and ends the refresh, and message 1 ends the refresh and reports
 * the end of the feed.
 */
package com.valvator.mipp.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valvator.mipp.util.ListViewHelper;

class ContentsHandler extends Handler {
   final CenterContansActivity activity;

   ContentsHandler(CenterContansActivity activity) {
      this.activity = activity;
   }

   public void handleMessage(Message msg) {
      switch (msg.what) {
         case 0:
            ListViewHelper.setListViewHeightToContent(this.activity.listview);
            this.activity.adapter.notifyDataSetChanged();
            this.activity.mPullRefreshScrollView.onRefreshComplete();
            break;
         case 1:
            this.activity.mPullRefreshScrollView.onRefreshComplete();
            Toast.makeText(this.activity.mCtx, "已经到底", 1500).show();
            break;
      }
      // The dialog is dismissed after any message code, known or not, whenever one exists.
      if (this.activity.dialog != null) {
         this.activity.dialog.dismiss();
      }
   }
}
