/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location, obfuscated names), which no
 * package registry serves.
 */
package com.baidu.location;

/** A location fix: d() is the latitude, e() the longitude (always 0 here). */
public class BDLocation {

    public double d() {
        return 0;
    }

    public double e() {
        return 0;
    }
}
