/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location), which no package registry
 * serves.
 */
package com.baidu.location;

/** The location client. */
public class LocationClient {

    /**
     * Does nothing here, unlike the SDK, which stops locating.
     */
    public void stop() {
    }
}
