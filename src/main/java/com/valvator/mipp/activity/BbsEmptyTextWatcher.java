/*
 * A TextWatcher tied to the activity whose three callbacks all have empty bodies, so registering
 * it changes neither the text nor any activity state.
 */
package com.valvator.mipp.activity;

import android.text.Editable;
import android.text.TextWatcher;

class BbsEmptyTextWatcher implements TextWatcher
{
    final BBsContansActivity activity;

    BbsEmptyTextWatcher(BBsContansActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
