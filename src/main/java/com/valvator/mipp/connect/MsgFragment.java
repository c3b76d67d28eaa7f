/*
 * Declares an empty ListFragment subclass with no members of its own.
 */
package com.valvator.mipp.connect;

import android.annotation.SuppressLint;
import android.support.v4.app.ListFragment;

@SuppressLint("ValidFragment")
public class MsgFragment extends ListFragment{
	
}
