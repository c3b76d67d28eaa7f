/*
 * Text watcher for XianZhiInfosActivity whose three callbacks are all empty, so attaching it has
 * no effect on the edited text.
 */
package com.valvator.mipp.activity;

import android.text.Editable;
import android.text.TextWatcher;

class EmptyTextWatcher implements TextWatcher {
	final XianZhiInfosActivity activity;

	EmptyTextWatcher(XianZhiInfosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
