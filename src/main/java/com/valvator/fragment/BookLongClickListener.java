/*
 * Handles a long press on a book. With no login, it shows a toast, switches the main activity to
 * the center fragment and flags that login was requested. Otherwise it opens a delete dialog whose
 * confirm button gets a DeleteConfirmClickListener and whose cancel button gets a
 * DialogCancelClickListener.
 */
package com.valvator.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valvator.mipp.R;
import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.util.AppConfig;

class BookLongClickListener implements OnItemLongClickListener {

	final FragmentBookBackup backup;

	BookLongClickListener(FragmentBookBackup backup) {
		this.backup = backup;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		boolean finished = false;
		if (!AppConfig.loggedIn) {
			Toast.makeText(this.backup.context, "请先登录", 1200).show();
			((MainActivity) this.backup.context).showFragmentCenter();
			FragmentCenter.loginRequested = true;
			// Returning true consumes the long press, as the dialog path below does too.
			finished = true;
		} else {
			final AlertDialog dialog = new AlertDialog.Builder(backup.context)
					.create();
			dialog.show(); // 注意：必须在window.setContentView之前show
			Window window = dialog.getWindow();
			window.setContentView(R.layout.show_del_book_dialog);

			Button confirm = (Button) window.findViewById(R.id.show_btn_ok);

			confirm.setOnClickListener(new DeleteConfirmClickListener(this,
					dialog, position));

			TextView title_tv = (TextView) window
					.findViewById(R.id.book_name_del);
			// The dialog names the book at the pressed position, so position must be a valid index
			// into backup.getBooks().
			title_tv.setText("《" + backup.getBooks().get(position).getSubtitle() + "》?");
			Button cancel = (Button) window.findViewById(R.id.show_btn_cancel);
			cancel.setOnClickListener(new DialogCancelClickListener(this,
					dialog));
			finished = true;
		}

		return finished;
	}

}
