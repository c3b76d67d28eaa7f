/*
 * Plain stand-in for the Umeng social SDK (com.umeng.socialize), which no package registry serves.
 */
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SnsAccount;

public class UMServiceFactory {

    /**
     * The account every sign-in hands out (set it in a test); null makes sign-ins cancel.
     */
    public static SnsAccount account;

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
