/*
 * Plain stand-in for the Umeng social SDK (com.umeng.socialize), which no package registry serves.
 */
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class SocializeListeners {

    public interface UMAuthListener {
        void onStart(SHARE_MEDIA platform);

        /**
         * No method of this stub's UMSocialService calls onError; in Umeng's SDK it reports a
         * failed sign-in.
         */
        void onError(SocializeException e, SHARE_MEDIA platform);

        void onComplete(Bundle value, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }

    public interface MulStatusListener {
        void onStart();

        void onComplete(MultiStatus status, int stCode, SocializeEntity entity);
    }

    public interface FetchUserListener {
        void onStart();

        void onComplete(int stCode, SocializeUser user);
    }

    public interface UMDataListener {
        void onStart();

        void onComplete(int stCode, Map<String, Object> data);
    }
}
