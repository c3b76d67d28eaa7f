/*
 * Shows a centered loading dialog whose image animation starts once the window gains focus, with
 * an optional message line. createLoadingDialog stores each new dialog in a static field.
 * onWindowFocusChanged and setMessage act on that static instance rather than on this, so they
 * change the most recently created dialog.
 */
package com.valvator.mipp.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvator.mipp.R;

/**
 * 自定义Loading圈
 * 
 */
public class LoadingDialog extends Dialog {

	private static LoadingDialog instance;
	private Context context;
	
	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingDialog createLoadingDialog(Context context) {
		instance = new LoadingDialog(context, R.style.CustomProgressDialog);
		instance.setContentView(R.layout.customprogressdialog);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		return instance;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (instance == null) {
			return;
		}
		ImageView imageView = (ImageView) instance.findViewById(R.id.loadingImageView);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
		// Assumes the layout gives loadingImageView an AnimationDrawable background; any other
		// drawable makes the cast throw ClassCastException.
		animationDrawable.start();
	}

	public LoadingDialog withTitle(String title) {
		return instance;
	}

	public LoadingDialog setMessage(String msg) {
		TextView loadingMsgTxt = (TextView) instance.findViewById(R.id.id_tv_loadingmsg);
		// If the layout has no message view, the text is dropped without error.
		if (loadingMsgTxt != null)
			loadingMsgTxt.setText(msg);
		return instance;
	}

}
