/*
 * Opens SearchBookActivity from FragmentBook only when NetworkUtils reports an available network.
 * Otherwise it shows a short network-error toast and stays on the current screen.
 */
package com.valvator.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.activity.SearchBookActivity;
import com.valvator.mipp.net.NetworkUtils;

class SearchClickListener2 implements View.OnClickListener {
    final FragmentBook owner;

    SearchClickListener2(FragmentBook owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The check runs on every click, so once the network returns, the next tap gets through.
        if (!(NetworkUtils.isNetworkAvailable(owner.context))) {
            Toast.makeText(owner.context, "网络异常", 600).show();
        } else {
            Intent intent = new Intent(owner.context, SearchBookActivity.class);
            owner.startActivity(intent);
        }
    }
}
