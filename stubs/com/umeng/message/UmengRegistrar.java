/*
 * Plain stand-in for the Umeng push SDK (com.umeng.message), which no package registry serves.
 * It does nothing.
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    /** Always "": the device is never registered. */
    public static String getRegistrationId(Context context) {
        return "";
    }
}
