package com.valvator.mipp.app;

import android.app.Application;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用入口，保存聊天会话与表情数据
 */
public class MippApplication extends Application {

	private static MippApplication instance;

	// 聊天对象 -> smack Chat
	public static Map<String, Object> chats = new HashMap<String, Object>();
	// 表情编码及其图片资源
	public static List<String> emojiCodes = new ArrayList<String>();
	public static Map<String, Integer> emojiIcons = new HashMap<String, Integer>();

	public Map<String, SoftReference<Bitmap>> emojiBitmaps = new HashMap<String, SoftReference<Bitmap>>();

	public static MippApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
