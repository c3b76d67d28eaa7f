/*
 * Plain stand-in for the Umeng push SDK (com.umeng.message), which no package registry serves.
 * It only keeps whether push is switched on; no message ever arrives through it (the app's push
 * notices come over XMPP, see com.valvator.mipp.connect.MessageNotifier).
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    private boolean enabled;

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void onAppStart() {
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
    }
}
