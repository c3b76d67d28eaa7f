/*
 * Applies a xianzhi-list reply to the chat fragment. Type "1" caches the reply and replaces
 * xianzhiItems with the first page. Other types parse the reply as a further page. Accepted
 * replies notify the adapter and finish the list refresh. A "reget" reply does neither, so the
 * list's refresh state is left unchanged.
 */
package com.valvator.fragment;

import android.widget.Toast;

import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.DataCache;

class ChatXianzhiCallback implements com.valvator.mipp.util.HttpAsyncTask.ResultCallback {

    final FragmentChat chat;

    /**
     * Page number as a string; only "1" takes the replace path.
     */
    private final String type;

    ChatXianzhiCallback(FragmentChat fragmentChat, String type) {
        chat = fragmentChat;
        this.type = type;
    }

    @Override
    public void onResult(Object result, Object param) {
        if (!result.toString().equals("reget")) {
            if (type.equals("1")) {
                Logger.log("temp", "getxianzhiDate  = " + result.toString());
                DataCache.loadLimitedPosts(result.toString(), "xianzhidata");
                chat.xianzhiItems.clear();
                chat.xianzhiItems = DataCache.getLimitedPosts(true);
            } else {
                String reply = result.toString();
                // A reply shorter than 30 characters is taken to mean no more rows.
                if (reply.length() < 30) {
                    Toast.makeText(chat.context, "已经到底", 1500).show();
                    // The refresh is finished here as well, because the early return skips the
                    // common ending below.
                    chat.xianzhiList.onRefreshComplete();
                    return;
                }
                Logger.log("temp", "getxianzhiDate more  = " + result.toString());
                DataCache.parseLimitedPosts(result.toString());
                chat.xianzhiItems = DataCache.getLimitedPosts(false);
            }
            chat.xianzhiAdapter.notifyDataSetChanged();
            chat.xianzhiList.onRefreshComplete();
        }
    }
}
