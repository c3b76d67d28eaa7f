/*
 * Opens the comments of a tapped row by passing the matching list item and its content to
 * FragmentHot.loadComments.
 */
package com.valvator.mipp.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valvator.fragment.FragmentHot;

class ContentItemClickListener implements AdapterView.OnItemClickListener {
   final CenterContansActivity activity;

   ContentItemClickListener(CenterContansActivity activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
      // The row position indexes lists directly, so lists has to match the adapter's rows one to
      // one.
      FragmentHot.loadComments(this.activity.mCtx, this.activity.lists.get(position).getContent(), true, this.activity.lists.get(position));
   }
}
