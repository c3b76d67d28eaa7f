/*
 * Collects the edited profile fields of UserInfosActivity and sends them in one postUserInfo call,
 * together with the schoolText, jiweiText and payText values held on the activity.
 */
package com.valvator.mipp.activity;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

class SaveUserInfoClickListener implements OnClickListener {
	final UserInfosActivity activity;

	SaveUserInfoClickListener(UserInfosActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String shou_shou = activity.shoushou.getText().toString();
		String email = activity.email.getText().toString();
		String name = activity.name.getText().toString();
		String pname = activity.pname.getText().toString();
		String sex = "1";
		activity.man.getText().toString();
		// Sex is encoded as "1" when the man button is checked and "2" otherwise, the same codes
		// SelectManListener and SelectWomanListener use at registration.
		if (activity.man.isChecked()) {
			sex = "1";
		} else {
			sex = "2";
		}
		Log.i("temp", "post sex =" + sex);
		String phone = activity.phone.getText().toString();
		String birthday = activity.birthday.getText().toString();
		String height = activity.height.getText().toString();
		String weigt = activity.weigt.getText().toString();
		String address = activity.address.getText().toString();
		// Fields are sent untrimmed, and two argument slots are filled with empty strings.
		activity.postUserInfo(activity.mCtx, shou_shou, email, name, pname, sex,
				phone + "", "", birthday, "", height, weigt, activity.schoolText,
				activity.jiweiText, activity.payText, address);
	}
}
