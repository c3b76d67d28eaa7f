/*
 * Each click switches the main activity to the business-centre fragment. Unlike the other tab
 * clicks, it leaves the sliding menu's touch mode unchanged.
 */
package com.valvator.fragment;

import android.view.View;

import com.valvator.mipp.activity.MainActivity;

class HotBusinessCenterClick  implements View.OnClickListener{

    final FragmentHot hot;

    HotBusinessCenterClick(FragmentHot fragmentHot) {
        hot = fragmentHot;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) hot.getActivity()).showFragmentBusinesCenter();
    }
}
