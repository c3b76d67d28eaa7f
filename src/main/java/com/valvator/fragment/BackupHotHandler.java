/*
 * Main-thread message handler for the hot-backup fragment. Message 0 resizes the list to its
 * content and refreshes the head adapter and head item after new data. Message 1 ends a refresh
 * with a toast. Message 2 starts a fresh page-1 hot-list load. Both 0 and 1 finish the
 * pull-to-refresh and dismiss the progress dialog.
 */
package com.valvator.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valvator.mipp.util.ListViewHelper;

class BackupHotHandler extends Handler {

    final FragmentHotBackup backup;

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ListViewHelper.setListViewHeightToContent(backup.listView);
                backup.headAdapter.notifyDataSetChanged();
                backup.showHeadItem(backup.headItem);
                backup.refreshScrollView.onRefreshComplete();
                // progressDialog can be null here, so dismissal is guarded.
                if (backup.progressDialog != null)
                    backup.progressDialog.dismiss();
                break;
            case 1:
                backup.refreshScrollView.onRefreshComplete();
                Toast.makeText(backup.context, "\u5DF2\u7ECF\u5230\u5E95", 1500).show();
                if (backup.progressDialog != null)
                    backup.progressDialog.dismiss();
                break;
            case 2:
                // Reloads from page 1, with initHandler as the target for the reply messages.
                backup.loadHotList(backup.context, backup.initHandler, 1);
                break;
            default:
                break;
        }
    }

    BackupHotHandler(FragmentHotBackup fragmenthotbackup) {
        super();
        backup = fragmenthotbackup;
    }
}
