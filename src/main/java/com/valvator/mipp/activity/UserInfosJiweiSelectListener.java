/*
 * When an item is selected, restyles its view as 14sp gray text and stores that view's trimmed
 * text in jiweiText.
 */
package com.valvator.mipp.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class UserInfosJiweiSelectListener implements AdapterView.OnItemSelectedListener {
    final UserInfosActivity activity;

    UserInfosJiweiSelectListener(UserInfosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selected item's view must be a TextView, or the cast throws.
        TextView tab = (TextView) view;
        tab.setTextSize(14.0f);
        tab.setTextColor(Color.parseColor("#919191"));

        activity.jiweiText = "" + tab.getText().toString().trim();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
