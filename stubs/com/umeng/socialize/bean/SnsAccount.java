/*
 * Plain stand-in for the Umeng social SDK (com.umeng.socialize), which no package registry serves.
 */
package com.umeng.socialize.bean;

public class SnsAccount {

    public enum Gender {
        MALE, FEMALE
    }

    private final String userName;
    private final Gender gender;
    private final String accountIconUrl;
    private final String usid;

    public SnsAccount(String userName, Gender gender, String accountIconUrl, String usid) {
        this.userName = userName;
        this.gender = gender;
        this.accountIconUrl = accountIconUrl;
        this.usid = usid;
    }

    public String getUserName() {
        return userName;
    }

    public Gender getGender() {
        return gender;
    }

    public String getAccountIconUrl() {
        return accountIconUrl;
    }

    public String getUsid() {
        return usid;
    }
}
