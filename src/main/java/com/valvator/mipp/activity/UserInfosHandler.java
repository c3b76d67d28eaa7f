/*
 * Writes a message's obj as text into the activity: what 1 goes to shoushou, what 2 to birthday,
 * and any other code is ignored.
 */
package com.valvator.mipp.activity;

import android.os.Handler;
import android.os.Message;

class UserInfosHandler extends Handler {
    final UserInfosActivity activity;

    UserInfosHandler(UserInfosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Concatenating with "" turns a null obj into the text "null".
                activity.shoushou.setText("" + msg.obj);
                break;
            case 2:
                activity.birthday.setText("" + msg.obj);
                break;
            default:
                break;
        }
    }
}
