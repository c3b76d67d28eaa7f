/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location, obfuscated names), which no
 * package registry serves.
 */
package com.baidu.location;

/** The location listener; a() receives a fix. */
public interface h {
    void a(BDLocation location);
}
