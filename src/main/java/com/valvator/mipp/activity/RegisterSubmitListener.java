/*
 * Validates the registration form of UserRegestActivity and calls addUser only when every check
 * passes, passing the trimmed name, password and email and the sex code set by the radio
 * listeners.
 */
package com.valvator.mipp.activity;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.valvator.fragment.FragmentCenter;

class RegisterSubmitListener implements OnClickListener {
	final UserRegestActivity activity;

	RegisterSubmitListener(UserRegestActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {

		String name = activity.name.getText().toString().trim();
		String pw = activity.pw.getText().toString().trim();
		String re_pw = activity.re_pw.getText().toString().trim();
		String email = activity.email.getText().toString().trim();
		// Checks run in order and stop at the first failure, so one toast at most is shown. Empty
		// fields are checked first, then whether the passwords match, a length of at least 6, and
		// the email format.
		if (name.equals("")) {
			Toast.makeText(activity.context, "请输入昵称", 1000).show();
		} else if (pw.equals("")) {
			Toast.makeText(activity.context, "请输入正确密码", 1000).show();
		} else if (re_pw.equals("")) {
			Toast.makeText(activity.context, "请输入确认密码", 1000).show();
		} else if (email.equals("")) {
			Toast.makeText(activity.context, "请输入邮箱", 1000).show();
		} else if (!pw.equals(re_pw)) {
			// On a mismatch only the confirmation field is cleared, and the first password is
			// kept.
			Toast.makeText(activity.context, "两密码不一致", 1000).show();
			activity.re_pw.setText("");
		} else if (pw.length() < 6) {
			Toast.makeText(activity.context, "密码不能少于6位", 1000).show();
		} else if (!FragmentCenter.isValidEmail(email)) {
			Toast.makeText(activity.context, "请输入正确邮箱", 1000).show();

		} else {
			Log.i("temp", "user name = " + name);
			Log.i("temp", "user email = " + email);
			Log.i("temp", "user sex = " + activity.sex);
			// The password sent is the trimmed one, so surrounding spaces never reach the server.
			activity.addUser(activity.context, "", name, pw, email, activity.sex);

		}
	}
}
