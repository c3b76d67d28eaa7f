/*
 * Mutable pair of strings with public fields, so the getters and setters are optional.
 */
package com.valvator.mipp.been;

public class TextPair {
	//把key和value对应到一起，放在keyvalue这个类当中
	public String key;
	public String value;
	public String getKey() {//得到key，返回字符串
		return key;
	}
	public void setKey(String key) {//设置key
		this.key = key;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
