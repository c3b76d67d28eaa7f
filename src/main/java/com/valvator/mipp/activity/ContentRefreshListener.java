/*
 * Turns a pull-to-refresh gesture into a paged fetch of business data.
 */
package com.valvator.mipp.activity;

import com.valvator.mipp.been.PullToRefreshBase;

class ContentRefreshListener implements PullToRefreshBase.OnRefreshListener {
   final CenterContansActivity activity;

   ContentRefreshListener(CenterContansActivity activity) {
      this.activity = activity;
   }

   public void onRefresh() {
      // Pulling down reloads page 1 and resets the counter; any other refresh advances one page,
      // so from pageNum 2 the next pull-up requests page 3.
      if (this.activity.mPullRefreshScrollView.isReadyForPullDown()) {
         this.activity.getBusinessDate(this.activity.mCtx, this.activity.mNewId, 1);
         this.activity.pageNum = 1;
         return;
      }
      this.activity.pageNum = this.activity.pageNum + 1;
      this.activity.getBusinessDate(this.activity.mCtx, this.activity.mNewId, this.activity.pageNum);
   }
}
