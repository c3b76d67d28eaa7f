/*
 * Checks FragmentSuggest's feedback form before sending. Both fields are trimmed, an empty field
 * or a missing network each produce a toast, and otherwise submitFeedback is called with the user
 * name as source.
 */
package com.valvator.fragment;

import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.net.NetworkUtils;
import com.valvator.mipp.util.AppConfig;

class SubmitSuggestClickListener implements View.OnClickListener {
	final FragmentSuggest fragment;

	SubmitSuggestClickListener(FragmentSuggest fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String suggestContact = fragment.contactInput.getText()
				.toString()
				.trim();
		String suggestContent = fragment.contentInput.getText()
				.toString()
				.trim();
		// Trimming happens first, so input of only spaces counts as empty: "  " becomes "".
		if (suggestContact.equals("") || suggestContent.equals("")) {
			Toast.makeText(fragment.context, "请填写完整内容", 1500)
					.show();
		} else {
			if (!NetworkUtils.isNetworkAvailable(fragment.context)) {
				Toast.makeText(fragment.context, "网络异常", 600)
						.show();
			} else {
				// Content is passed before contact, the same order FeedbackResponseCallback uses
				// when it resends.
				fragment.submitFeedback(fragment.context, suggestContent, suggestContact, AppConfig.userName);
			}
		}
	}
}
