/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location, obfuscated names), which no
 * package registry serves.
 */
package com.baidu.location;

/** The location client; i() stops it. */
public class x {

    public void i() {
    }
}
