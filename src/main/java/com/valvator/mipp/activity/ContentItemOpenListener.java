package com.valvator.mipp.activity;

import android.view.View;

import com.valvator.fragment.FragmentHot;
import com.valvator.mipp.been.NewsItem2;

class ContentItemOpenListener implements View.OnClickListener {
   private final NewsItem2 item;
   final CenterContansActivity activity;

   ContentItemOpenListener(CenterContansActivity activity2, NewsItem2 item2) {
      this.activity = activity2;
      this.item = item2;
   }

   public void onClick(View arg0) {
      FragmentHot.loadComments(this.activity.mCtx, this.item.getContent(), true, this.item);
   }
}
