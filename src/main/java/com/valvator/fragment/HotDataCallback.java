package com.valvator.fragment;

/**
 * Forwards a focus-data reply, together with the page it was requested for, to the hot fragment.
 */
class HotDataCallback implements com.valvator.mipp.util.HttpAsyncTask.ResultCallback {

    final FragmentHot hot;

    private final int page;

    @Override
    public void onResult(Object obj, Object objArg1) {
        hot.applyFocusData(page, obj);
    }

    HotDataCallback(FragmentHot fragmentHot, int i) {
        hot = fragmentHot;
        page = i;
    }
}
