/*
 * Opens FragmentBook's sliding menu each time the bound view is clicked; the clicked view is not
 * read.
 */
package com.valvator.fragment;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final FragmentBook owner;

    MenuClickListener(FragmentBook owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        owner.slidingMenu.showMenu();
    }
}
