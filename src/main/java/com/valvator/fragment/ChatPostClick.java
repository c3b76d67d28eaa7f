/*
 * Post button for the chat fragment. A user who is not logged in gets a toast and is sent to
 * CenterActivity. A logged-in user opens PostBBsActivity.
 */
package com.valvator.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.activity.CenterActivity;
import com.valvator.mipp.activity.PostBBsActivity;
import com.valvator.mipp.util.AppConfig;

class ChatPostClick implements View.OnClickListener {

    final FragmentChat chat;

    ChatPostClick(FragmentChat fragmentChat) {
        chat = fragmentChat;
    }

    public void onClick(View v) {
        if (!AppConfig.loggedIn) {
            Toast.makeText(chat.context, "请先登录", 1200).show();
            chat.startActivity(new Intent(chat.context, CenterActivity.class));
        } else {
            Intent intent = new Intent(chat.context, PostBBsActivity.class);
            // The "type" extra is 0 while the chat fragment shows page 0, and 1 for any other
            // page.
            if (chat.currentPage == 0) {
                intent.putExtra("type", 0);
            } else {
                intent.putExtra("type", 1);
            }
            chat.startActivity(intent);
        }
    }
}
