/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location), which no package registry
 * serves.
 */
package com.baidu.location;

/** The location listener; it receives a fix. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
