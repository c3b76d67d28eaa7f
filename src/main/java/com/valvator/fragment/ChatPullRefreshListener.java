/*
 * Pull-to-refresh on the private-zone staggered grid reloads page 1 and resets similarPage. Later
 * load-more calls therefore continue from page 2.
 */
package com.valvator.fragment;

import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ChatPullRefreshListener implements PullToRefreshBase.OnRefreshListener<StaggeredGridView> {

    final FragmentChat chat;

    ChatPullRefreshListener(FragmentChat fragmentChat) {
        chat = fragmentChat;
    }

    @Override
    public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
        chat.loadPrivateZonePage(chat.context, 1);
        chat.similarPage = 1;
    }
}
