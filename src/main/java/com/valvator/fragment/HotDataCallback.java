/*
 * Passes each HTTP reply, together with the page it was requested for, to the hot fragment's
 * applyFocusData. This class does nothing else with the reply.
 */
package com.valvator.fragment;

class HotDataCallback implements com.valvator.mipp.util.HttpAsyncTask.ResultCallback {

    final FragmentHot hot;

    private final int page;

    @Override
    public void onResult(Object result, Object param) {
        hot.applyFocusData(page, result);
    }

    HotDataCallback(FragmentHot fragmentHot, int page) {
        hot = fragmentHot;
        this.page = page;
    }
}
