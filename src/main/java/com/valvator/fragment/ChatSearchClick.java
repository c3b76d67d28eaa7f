/*
 * Search button for the chat fragment. It opens SearchXianZhiActivity only when a network is
 * available; otherwise it shows a toast and starts nothing.
 */
package com.valvator.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.activity.SearchXianZhiActivity;

class ChatSearchClick implements View.OnClickListener {

    final FragmentChat chat;

    ChatSearchClick(FragmentChat fragmentChat) {
        chat = fragmentChat;
    }

    public void onClick(View v) {
        if (!com.valvator.mipp.net.NetworkUtils.isNetworkAvailable(chat.context)) {
            Toast.makeText(chat.context, "网络异常", 600).show();
        } else {
            Intent intent = new Intent(chat.context, SearchXianZhiActivity.class);
            chat.startActivity(intent);
        }
    }
}
