/*
 * Holds one chat contact as a serializable bean: a display name, the peer as a Booking and a long
 * time value, each with a plain getter and setter.
 */
package com.valvator.mipp.connect;

import java.io.Serializable;

import com.valvator.mipp.been.Booking;

/**
 * 聊天联系人信息
 *
 */
public class ContactInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private Booking peer;
	private long time;
	
	public ContactInfo(){
		
	}
	public ContactInfo(String name, Booking peer, long time) {
		this.name = name;
		this.peer = peer;
		this.time = time;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public Booking getPeer() {
		return peer;
	}
	public void setPeer(Booking peer) {
		this.peer = peer;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	
	/**
	 * Returns serialVersionUID, which is 1, so callers can check the serialized form's version.
	 */
	public static long getVersion() {
		return serialVersionUID;
	}
	
	
}
