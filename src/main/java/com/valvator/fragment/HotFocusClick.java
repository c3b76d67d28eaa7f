/*
 * Focus button of the hot fragment. Users who are not logged in get a toast and CenterActivity.
 * Logged-in users open MyFouceActivity with the fragment's industry and position selections and
 * the shared category list.
 */
package com.valvator.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.activity.CenterActivity;
import com.valvator.mipp.activity.MyFouceActivity;
import com.valvator.mipp.util.AppConfig;

import java.io.Serializable;

class HotFocusClick implements View.OnClickListener {

    final FragmentHot hot;

    HotFocusClick(FragmentHot fragmentHot) {
        hot = fragmentHot;
    }

    public void onClick(View v) {
        if (!AppConfig.loggedIn) {
            Toast.makeText(hot.context, "请先登录", 1200).show();
            hot.startActivity(new Intent(hot.context, CenterActivity.class));
        } else {
            Intent intent = new Intent(hot.context, MyFouceActivity.class);
            intent.putExtra("schoolSelcet", hot.industry);
            intent.putExtra("jiweiSelcet", hot.position);
            // The cast selects the Serializable overload of putExtra. It throws at run time if the
            // list's class does not implement Serializable.
            intent.putExtra("lists", (Serializable) FragmentHot.allCategories);
            hot.startActivity(intent);
        }
    }
}
