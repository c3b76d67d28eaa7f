/*
 * Starts with an empty ArrayList, and getList hands out that same list, so callers fill and clear
 * it in place.
 */
package com.valvator.mipp.connect;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近联系人列表
 */
public class ChatData {
	private List<ContactInfo> list = new ArrayList<ContactInfo>();

	public List<ContactInfo> getList() {
		return list;
	}
}
