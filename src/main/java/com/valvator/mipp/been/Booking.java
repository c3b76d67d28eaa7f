package com.valvator.mipp.been;

import java.io.Serializable;

/**
 * The other side of a chat.
 */
public class Booking implements Serializable {
}
