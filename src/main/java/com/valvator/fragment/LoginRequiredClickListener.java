/*
 * Click handler for FragmentHotBackup's focus tab. A logged-out user gets a toast and is sent to
 * the center fragment. A logged-in user sees refreshScrollView2 in place of refreshScrollView,
 * with the button colours and the icon switched.
 */
package com.valvator.fragment;

import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.R;
import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.util.AppConfig;

class LoginRequiredClickListener implements View.OnClickListener {
	final FragmentHotBackup fragment;

	LoginRequiredClickListener(FragmentHotBackup fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!AppConfig.loggedIn) {
			Toast.makeText(fragment.context, "请先登录", 1200)
					.show();
			((MainActivity) fragment.context).showFragmentCenter();
		} else {
			// followUser runs only while firstLoad is true, and RefreshHandler clears that flag
			// once a load completes, so later clicks only switch views.
			if (fragment.firstLoad) {
				fragment.followUser(fragment.context, AppConfig.userId, 1);
			}
			fragment.systemButton.setTextColor(0xff67bef4);
			fragment.myButton.setTextColor(0xffffffff);
			fragment.refreshScrollView2.setVisibility(View.VISIBLE);
			fragment.refreshScrollView.setVisibility(View.GONE);
			fragment.showIcon.setBackgroundResource(R.drawable.add_myfouce_icon);
		}
	}
}
