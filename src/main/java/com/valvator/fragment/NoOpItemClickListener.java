/*
 * Item click listener for FragmentBook that does nothing on any tap; neither the position nor the
 * view is read.
 */
package com.valvator.fragment;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentBook owner;

    NoOpItemClickListener(FragmentBook owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    }
}
