package com.valvator.fragment;

import com.valvator.mipp.been.PullToRefreshBase;

/**
 * Pull listener for the similar list; page numbering follows the xianzhi list's current pull mode.
 */
class ChatPullDownListener implements PullToRefreshBase.OnRefreshListener {

    final FragmentChat chat;

    @Override
    public void onRefresh() {
        // Mode 1 restarts at page 1; any other mode advances one page, e.g. 3 becomes 4.
        if (chat.xianzhiList.getCurrentMode() == 1) {
            chat.unusedFlagU = 1;
        } else {
            chat.unusedFlagU++;
        }
        chat.loadSimilarPage(chat.context, chat.unusedFlagU + "");
    }

    ChatPullDownListener(FragmentChat fragmentChat) {
        chat = fragmentChat;
    }
}
