/*
 * Both methods return def when the object is null; getArray also returns def when the key is
 * missing or does not hold an array.
 */
package com.valvator.mipp.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON 读取，对象为空或键不存在时返回默认值
 */
public class JsonUtil {

	public static String getString(JSONObject o, String key, String def) {
		return o == null ? def : o.optString(key, def);
	}

	public static JSONArray getArray(JSONObject o, String key, JSONArray def) {
		JSONArray a = o == null ? null : o.optJSONArray(key);
		return a == null ? def : a;
	}
}
