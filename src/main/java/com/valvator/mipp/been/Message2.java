/*
 * Four public strings read through getters. There are no setters, so values are written to the
 * fields directly.
 */
package com.valvator.mipp.been;

import java.io.Serializable;

/**
 * A chat message row.
 */
public class Message2 implements Serializable {
	public String name;
	public String phone;
	public String remark;
	public String timestamp;

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getRemark() {
		return remark;
	}

	public String getTimestamp() {
		return timestamp;
	}
}
