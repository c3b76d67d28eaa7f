/*
 * Wraps a plain-text send intent in a chooser, so the user picks the target app each time.
 */
package com.valvator.mipp.util;

import android.content.Context;
import android.content.Intent;

/**
 * 以纯文本分享
 */
public class ShareHelper {

	public static void share(Context context, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, "分享"));
	}
}
