/*
 * Each click opens the sliding menu of the owning chat fragment.
 */
package com.valvator.fragment;

import android.view.View;

class ChatMenuClick implements View.OnClickListener {

    final FragmentChat chat;

    public void onClick(View v) {
        chat.slidingMenu.showMenu();
    }

    ChatMenuClick(FragmentChat fragmentChat) {
        chat = fragmentChat;
    }
}
