/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location), which no package registry
 * serves.
 */
package com.baidu.location;

/** A location fix (latitude and longitude always 0 here). */
public class BDLocation {

    /**
     * Always 0 in this stub, unlike the SDK, which returns the fix's latitude.
     */
    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }
}
