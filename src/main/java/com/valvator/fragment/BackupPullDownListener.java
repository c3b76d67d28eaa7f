/*
 * Refresh listener for the hot-backup list. With a network, it restarts at page 1 when the scroll
 * view is at its pull-down position, or else advances headPage and loads the next page. Without a
 * network, it shows a toast and ends the refresh.
 */
package com.valvator.fragment;

import android.widget.Toast;

import com.valvator.mipp.been.PullToRefreshBase;

class BackupPullDownListener implements PullToRefreshBase.OnRefreshListener {

    final FragmentHotBackup backup;

    @Override
    public void onRefresh() {
        if (com.valvator.mipp.net.NetworkUtils.isNetworkAvailable(backup.context)) {
            if (backup.refreshScrollView.isReadyForPullDown()) {
                backup.loadHotList(backup.context, backup.initHandler, 1);
                backup.headPage = 1;
            } else {
                // Example: from headPage 2, a pull away from the top requests page 3.
                backup.headPage = 1 + backup.headPage;
                backup.loadHotList(backup.context, backup.initHandler, backup.headPage);
            }
        } else {
            Toast.makeText(backup.context, "网络异常", 600).show();
            backup.refreshScrollView.onRefreshComplete();
        }
    }

    BackupPullDownListener(FragmentHotBackup fragmenthotbackup) {
        backup = fragmenthotbackup;
    }
}
