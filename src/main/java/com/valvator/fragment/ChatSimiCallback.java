/*
 * Applies a similar-posts reply to the chat fragment's grid. Mode 1 replaces the cached data and
 * the item list. Other modes parse the reply as a further page, unless it is under 30 characters,
 * which ends with a toast. After a "reget" or accepted reply, the dialog is dismissed, the adapter
 * notified and the grid refresh finished.
 */
package com.valvator.fragment;

import android.widget.Toast;

import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.LoadingDialog;

class ChatSimiCallback implements com.valvator.mipp.util.HttpAsyncTask.ResultCallback {

    final FragmentChat chat;

    /**
     * 1 marks a first-page load; any other value marks a further page.
     */
    private final int mode;

    private final LoadingDialog dialog;

    ChatSimiCallback(FragmentChat fragmentChat, int mode, LoadingDialog dialog) {
        chat = fragmentChat;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onResult(Object result, Object param) {
        if (!result.toString().equals("reget")) {
            Logger.log("temp", "getsimiDate  = " + result.toString());
            if (mode == 1) {
                DataCache.loadSimilarPosts(result.toString(), "similistdata");
                chat.similarItems.clear();
                chat.similarItems = DataCache.getSimilarPosts(true);
            } else {
                String reply = result.toString();
                // On this short-reply path only the dialog is dismissed. The early return skips
                // the adapter notification and the grid refresh completion below.
                if (reply.length() < 30) {
                    Toast.makeText(chat.context, "已经到底", 1500).show();
                    dialog.dismiss();
                    return;
                }
                DataCache.parseSimilarPosts(result.toString());
                chat.similarItems = DataCache.getSimilarPosts(false);
            }
        }
        dialog.dismiss();
        chat.similarAdapter.notifyDataSetChanged();
        chat.similarGrid.onRefreshComplete();
    }
}
