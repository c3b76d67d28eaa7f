/*
 * Handles the server reply to a FragmentSuggest feedback submission. The constructor keeps
 * content, contact and source so that a "reget" reply can resend the same feedback through
 * submitFeedback. Any other reply is parsed as JSON, and its boolean "stats" chooses the success
 * or failure toast. The progress dialog is dismissed on every path.
 */
package com.valvator.fragment;

import android.content.Context;
import android.widget.Toast;

import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.HttpAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackResponseCallback implements HttpAsyncTask.ResultCallback {
	final FragmentSuggest fragment;
	private final Context context;
	private final String suggestContent;
	private final String suggestContact;
	private final String suggestSource;

	FeedbackResponseCallback(FragmentSuggest fragment, Context context, String suggestContent, String suggestContact, String suggestSource) {
		this.fragment = fragment;
		this.context = context;
		this.suggestContent = suggestContent;
		this.suggestContact = suggestContact;
		this.suggestSource = suggestSource;
	}

	@Override
	public void onResult(Object result, Object param) {
		if (result.toString().equals("reget")) {
			fragment.submitFeedback(context, suggestContent, suggestContact, suggestSource);
		} else {
			Logger.log("temp", "setFeedBackDate  = " + result.toString());

			try {
				JSONObject obj = new JSONObject(result.toString());
				boolean reponse = obj.getBoolean("stats");
				if (reponse) {
					Toast.makeText(context, "反馈成功", 1500)
							.show();
					// The inputs are cleared only after success, so a failed submit keeps the text
					// for another try.
					fragment.contactInput.setText("");
					fragment.contentInput.setText("");
				} else {
					Toast.makeText(context, "反馈失败", 1500)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		fragment.progressDialog.dismiss();
	}
}
