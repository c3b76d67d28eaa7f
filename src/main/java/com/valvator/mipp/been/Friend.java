package com.valvator.mipp.been;

/**
 * A friend of the user.
 */
public class Friend {
}
