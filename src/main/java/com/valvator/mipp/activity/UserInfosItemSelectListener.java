/*
 * When an item is selected, restyles its view as 14sp gray text and stores the position as a
 * decimal string in payText.
 */
package com.valvator.mipp.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class UserInfosItemSelectListener implements AdapterView.OnItemSelectedListener {
    final UserInfosActivity activity;

    UserInfosItemSelectListener(UserInfosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The selected item's view must be a TextView, or the cast throws.
        TextView tab = (TextView) view;
        tab.setTextSize(14.0f);
        tab.setTextColor(Color.parseColor("#919191"));

        // The position is stored, not the label: selecting the third entry sets payText to "2".
        activity.payText = "" + position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
