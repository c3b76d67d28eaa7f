/*
 * Plain stand-in for the Umeng social SDK (com.umeng.socialize), which no package registry serves.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler {

    /**
     * This registers no QQ sign-in, unlike the SDK's handler.
     */
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    public void addToSocialSDK() {
    }
}
