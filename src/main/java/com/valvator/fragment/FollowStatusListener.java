/*
 * Listener for a social follow request. onStart does nothing, and onComplete shows a
 * follow-success toast only when the returned code is 200; every other code stays silent.
 */
package com.valvator.fragment;

import android.widget.Toast;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class FollowStatusListener implements SocializeListeners.MulStatusListener {
    final FragmentCenter fragment;

    FollowStatusListener(FragmentCenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(MultiStatus status, int eCode, SocializeEntity data) {
        if (eCode == 200) {
            Toast.makeText(fragment.context, "关注成功", Toast.LENGTH_SHORT).show();
        }
    }
}
