/*
 * Formats the picked date as text and sends it to the activity's handler as a what 2 message.
 */
package com.valvator.mipp.activity;

import android.app.DatePickerDialog;
import android.os.Message;
import android.util.Log;
import android.widget.DatePicker;

class UserInfosBirthdayPickerListener implements DatePickerDialog.OnDateSetListener {
    final UserInfosActivity activity;

    UserInfosBirthdayPickerListener(UserInfosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months are zero-based, so one is added: a March pick arrives as 2 and is
        // shown as 3.
        Log.i("temp", "你选择了"+year+"年"+(monthOfYear+1)+"月"+dayOfMonth+"日");
        Message msg = new Message();
        msg.obj = "" + year+"年"+(monthOfYear+1)+"月"+dayOfMonth+"日";
        msg.what = 2;
        activity.handler.sendMessage(msg);
    }
}
