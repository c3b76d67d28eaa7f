/*
 * Refresh listener for the second list, which followUser loads for AppConfig.userId while listPage
 * tracks the page. Page 1 is loaded when refreshScrollView2 is at its pull-down position;
 * otherwise the next page is loaded.
 */
package com.valvator.fragment;

import android.widget.Toast;

import com.valvator.mipp.been.PullToRefreshBase;
import com.valvator.mipp.util.AppConfig;

class BackupPullUpListener implements PullToRefreshBase.OnRefreshListener {

    final FragmentHotBackup backup;

    @Override
    public void onRefresh() {
        if (!com.valvator.mipp.net.NetworkUtils.isNetworkAvailable(backup.context)) {
            Toast.makeText(backup.context, "网络异常", 600).show();
            // The refresh is ended at once, so the widget leaves its refreshing state even though
            // nothing is loaded.
            backup.refreshScrollView2.onRefreshComplete();
        } else if (backup.refreshScrollView2.isReadyForPullDown()) {
            backup.followUser(backup.context, AppConfig.userId, 1);
            backup.listPage = 1;
        } else {
            backup.listPage = 1 + backup.listPage;
            backup.followUser(backup.context, AppConfig.userId, backup.listPage);
        }
    }

    BackupPullUpListener(FragmentHotBackup fragmenthotbackup) {
        backup = fragmenthotbackup;
    }
}
