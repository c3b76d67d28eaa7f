/*
 * Runs the password-recovery dialog. With a network, a click inflates a layout with an e-mail
 * field and a code field. It shows them in a transparent-backed dialog almost as wide as the
 * screen and wires three buttons: send a code to the e-mail, verify the entered code, or dismiss.
 */
package com.valvator.mipp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valvator.mipp.R;
import com.valvator.mipp.net.NetworkUtils;

class ForgetPasswordClickListener implements View.OnClickListener {
    final CenterActivity activity;

    ForgetPasswordClickListener(CenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(activity.mCtx)) {
            Toast.makeText(activity.mCtx, "网络未连接", 1000).show();
            return;
        }
        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity.mCtx).inflate(R.layout.show_get_pw_layuot,
                null);
        final EditText editText = (EditText) layout.findViewById(R.id.get_pw_ed);
        final EditText tokenEdit = (EditText) layout.findViewById(R.id.get_singe_ed);

        final Dialog dialog = new Dialog(activity.mCtx);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) activity.mCtx).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // The dialog is 100 px narrower than the screen, e.g. 980 px on a 1080 px display, and its
        // height fits the content.
        dialogWindow.setLayout(width - 100, LayoutParams.WRAP_CONTENT);
        dialogWindow.setAttributes(lp);
        dialog.show();

        layout.findViewById(R.id.send_email).setOnClickListener(
                new SendEmailClickListener(this, editText));
        // The dialog is handed to the verify listener so it can be closed once the code is
        // accepted.
        layout.findViewById(R.id.show_btn_ok).setOnClickListener(
                new VerifyCodeClickListener(this, tokenEdit, dialog));
        layout.findViewById(R.id.show_btn_cancel).setOnClickListener(
                new DialogDismissListener(dialog));
    }
}
