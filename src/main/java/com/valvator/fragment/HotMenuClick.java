/*
 * Each click logs "showMenu" and opens the hot fragment's sliding menu.
 */
package com.valvator.fragment;

import android.view.View;

import com.valvator.mipp.log.Logger;

class HotMenuClick implements View.OnClickListener {

    final FragmentHot hot;

    HotMenuClick(FragmentHot fragmentHot) {
        hot = fragmentHot;
    }

    public void onClick(View v) {
        Logger.logMessage("showMenu");
        hot.slidingMenu.showMenu();
    }
}
