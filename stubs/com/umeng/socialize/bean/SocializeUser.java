/*
 * Plain stand-in for the Umeng social SDK (com.umeng.socialize), which no package registry serves.
 */
package com.umeng.socialize.bean;

import java.util.Collections;
import java.util.List;

public class SocializeUser {
    public SnsAccount mLoginAccount;
    public List<SnsAccount> mAccounts = Collections.emptyList();
}
