/*
 * Plain stand-in for the Umeng social SDK (com.umeng.socialize), which no package registry serves.
 */
package com.umeng.socialize.bean;

/**
 * These are only three of the many platforms the SDK names.
 */
public enum SHARE_MEDIA {
    QQ, SINA, WEIXIN
}
