/*
 * Moves the ad gallery by one item on each message, after starting a one-second fade from half to
 * full opacity. arg1 of 1 steps back, and arg1 of 2 steps forward only while the next index is
 * below the adapter count. Any other value just fades.
 */
package com.valvator.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class SelectionScrollHandler extends Handler {
	
	final FragmentBookBackup backup;

	SelectionScrollHandler(FragmentBookBackup backup) {
		this.backup = backup;
	}

	@Override
	public void handleMessage(Message msg) {

		Animation alp = new AlphaAnimation(0.5f, 1.0f);
		alp.setDuration(1000);

		backup.adGallery.startAnimation(alp);

		switch (msg.arg1) {
		case 1:
			backup.adGallery.setSelection(backup.adGallery
					.getSelectedItemPosition() - 1);

			break;
		case 2:
			int nextPosition = backup.adGallery.getSelectedItemPosition() + 1;
			if (nextPosition < backup.adAdapter.getCount()) {
				backup.adGallery.setSelection(nextPosition);
			}
			break;

		default:
			break;
		}

	}

}
