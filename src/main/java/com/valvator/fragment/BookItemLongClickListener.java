/*
 * Handles a long press on a book in FragmentBook's list. A logged-out user is sent to the center
 * fragment with FragmentCenter.loginRequested set. A logged-in user gets a custom delete dialog
 * that names the book and wires its confirm and cancel buttons.
 */
package com.valvator.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valvator.mipp.R;
import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.util.AppConfig;

class BookItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FragmentBook owner;

    BookItemLongClickListener(FragmentBook owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        if (!AppConfig.loggedIn) {
            Toast.makeText(owner.context, "请先登录", 1200).show();
            ((MainActivity) owner.context).showFragmentCenter();
            FragmentCenter.loginRequested = true;
            return true;
        } else {
            AlertDialog dialog = new AlertDialog.Builder(owner.context)
                    .create();
            // show() comes first, and the custom layout is then set on the dialog's window. The
            // buttons and title view are looked up in that layout afterwards.
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.show_del_book_dialog);
            Button btn_ok = (Button) window
                    .findViewById(R.id.show_btn_ok);
            // The confirm listener gets the row position, not the book, so it reads getBookList()
            // again at confirm time.
            btn_ok.setOnClickListener(new DeleteConfirmClickListener2(this, dialog,
                    position));

            TextView book_name = (TextView) window.findViewById(R.id.book_name_del);
            // getSubtitle() supplies the book title shown in the question, wrapped in title marks.
            book_name.setText("《" + owner.getBookList().get(position).getSubtitle()
                    + "》?");
            Button btn_cancle = (Button) window
                    .findViewById(R.id.show_btn_cancel);
            btn_cancle.setOnClickListener(new CancelDialogClickListener(this, dialog));
            // Returns true, so the long press is consumed and goes no further once the dialog shows.
            return true;
        }
    }
}
