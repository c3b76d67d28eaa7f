/*
 * Turns a hot-list reply into fragment state. Page 1 refreshes the cached head data and reloads
 * the head items. Later pages append the parsed articles to recommendList. A "reget" reply is
 * dropped without any message, so whoever waits on the Handler gets no signal for it.
 */
package com.valvator.fragment;

import android.os.Handler;
import android.util.Log;

import com.valvator.mipp.util.DataCache;

/**
 * Handles a hot-list reply; param must be a Handler, which receives 0 when data is ready or 1 at
 * the end of the list.
 */
class BackupHotDataCallback implements com.valvator.mipp.util.HttpAsyncTask.ResultCallback {

    /**
     * Page number this request was made for. The value 1 selects the replace path, and any other
     * value selects the append path.
     */
    private final int page;
    final FragmentHotBackup backup;

    public void onResult(Object result, Object param) {
        String reply = result.toString();
        if (!reply.equals("reget")) {
            Log.i("hottemp", "getHotDate  = " + result.toString());
            if (page == 1) {
                DataCache.loadHotArticles(result.toString(), "hotdata");
                backup.reloadHeadItems();
            } else {
                reply = result.toString();
                // A reply under 30 characters is treated as holding no more articles, so nothing
                // is appended.
                if (reply.length() < 30) {
                    ((Handler) param).sendEmptyMessage(1);
                    return;
                }
                backup.pendingList.clear();
                DataCache.parseHotArticles(result.toString());
                // pendingList is reassigned to this page's articles only, and the loop appends
                // them to recommendList. Earlier pages therefore stay in recommendList, for
                // example page 3 adds to what pages 1 and 2 left.
                backup.pendingList = DataCache.fetchHotArticles(result.toString(), false);
                Log.i("temp", "temp.size=" + backup.pendingList.size());
                for (int i = 0; i < backup.pendingList.size(); i++) {
                    backup.recommendList.add(backup.pendingList.get(i));
                }

            }
            ((Handler) param).sendEmptyMessage(0);
        }
    }

    BackupHotDataCallback(FragmentHotBackup fragmenthotbackup, int page) {
        backup = fragmenthotbackup;
        this.page = page;
    }
}
