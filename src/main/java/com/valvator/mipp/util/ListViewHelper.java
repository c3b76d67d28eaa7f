/*
 * Sets a ListView's layout height to the summed heights of all its rows plus the dividers between
 * them, so the list shows every row without scrolling itself.
 */
package com.valvator.mipp.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewHelper {

	/**
	 * @param lv
	 * 
	 *            适应listView高度
	 */
	public static void setListViewHeightToContent(ListView lv) {
		ListAdapter la = lv.getAdapter();
		if (null != la) {

			int totalHeight = 0;
			for (int i = 0, len = la.getCount(); i < len; i++) {
				View listItem = la.getView(i, null, lv);
				// Measures each row with unspecified width and height, so each reports its natural
				// size.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = lv.getLayoutParams();
			// Example: three rows of 50 px and a 2 px divider give 150 + 2 * 2 = 154 px.
			params.height = totalHeight
					+ (lv.getDividerHeight() * (la.getCount() - 1));

			lv.setLayoutParams(params);
			lv.setFocusable(false);

		}
	}

}
