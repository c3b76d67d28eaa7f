package com.valvator.fragment;

import com.valvator.mipp.been.PullToRefreshBase;

/**
 * Pull listener for the xianzhi list; page numbering follows the list's current pull mode.
 */
class ChatPullDownListener implements PullToRefreshBase.OnRefreshListener {

    final FragmentChat chat;

    @Override
    public void onRefresh() {
        // Mode 1 restarts at page 1; any other mode advances one page, e.g. 3 becomes 4.
        if (chat.xianzhiList.getCurrentMode() == 1) {
            chat.xianzhiPage = 1;
        } else {
            chat.xianzhiPage++;
        }
        chat.loadXianzhiPage(chat.context, chat.xianzhiPage + "");
    }

    ChatPullDownListener(FragmentChat fragmentChat) {
        chat = fragmentChat;
    }
}
