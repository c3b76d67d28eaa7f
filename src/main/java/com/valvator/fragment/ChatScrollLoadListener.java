/*
 * The page counter is advanced before the request. So after a refresh to page 1, the first
 * load-more fetches page 2, then 3, and so on.
 */
package com.valvator.fragment;

import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridView;

class ChatScrollLoadListener implements StaggeredGridView.OnLoadmoreListener {

    final FragmentChat chat;

    @Override
    public void onLoadmore() {
        chat.similarPage++;
        chat.loadPrivateZonePage(chat.context, chat.similarPage);
    }

    ChatScrollLoadListener(FragmentChat fragmentChat) {
        chat = fragmentChat;
    }
}
