/*
 * Click listener bound to one article; a tap opens that item's comments through
 * FragmentHot.loadComments, using the item fixed at construction rather than a row position.
 */
package com.valvator.mipp.activity;

import android.view.View;

import com.valvator.fragment.FragmentHot;
import com.valvator.mipp.been.NewsItem2;

class ContentItemOpenListener implements View.OnClickListener {
   private final NewsItem2 item;
   final CenterContansActivity activity;

   ContentItemOpenListener(CenterContansActivity activity, NewsItem2 item) {
      this.activity = activity;
      this.item = item;
   }

   public void onClick(View v) {
      FragmentHot.loadComments(this.activity.mCtx, this.item.getContent(), true, this.item);
   }
}
