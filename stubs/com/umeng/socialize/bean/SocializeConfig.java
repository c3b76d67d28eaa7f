/*
 * Plain stand-in for the Umeng social SDK (com.umeng.socialize), which no package registry serves.
 */
package com.umeng.socialize.bean;

import android.content.Context;

public class SocializeConfig {

    public void supportAppPlatform(Context context, SHARE_MEDIA platform, String contentUrl,
            boolean support) {
    }
}
