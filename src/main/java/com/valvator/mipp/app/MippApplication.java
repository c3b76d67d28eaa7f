/*
 * Keeps app-wide state in static maps and in a static instance set in onCreate, then logs in to an
 * XMPP server on a background thread. Host, port, user and password come from the "xmpp"
 * preferences, with built-in defaults. connection stays null until login succeeds, and it stays
 * null after a failed attempt.
 */
package com.valvator.mipp.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.valvator.mipp.connect.MessageNotifier;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * 应用入口，保存聊天会话与表情数据，并连接推送服务器(XMPP)
 */
public class MippApplication extends Application {

	private static MippApplication instance;

	// 聊天对象 -> smack Chat
	public static Map<String, Object> chats = new HashMap<String, Object>();
	// 表情编码及其图片资源
	public static List<String> emojiCodes = new ArrayList<String>();
	public static Map<String, Integer> emojiIcons = new HashMap<String, Integer>();

	// 推送连接，登录后才赋值
	public XMPPConnection connection;

	public Map<String, SoftReference<Bitmap>> emojiBitmaps = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * Returns null until onCreate has run.
	 */
	public static MippApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Android does not allow network calls on the main thread, so connect and login happen in
		// this thread.
		new XmppLoginThread().start();
	}

	/**
	 * 登录推送服务器：主机、端口与账号取自设置 xmpp(默认本机)，消息通知器听取对方发起的会话
	 */
	class XmppLoginThread extends Thread {
		@Override
		public void run() {
			SharedPreferences sp = getSharedPreferences("xmpp", 0);
			XMPPConnection conn = new XMPPConnection(new ConnectionConfiguration(
					sp.getString("host", "localhost"), sp.getInt("port", 5322)));
			try {
				conn.connect();
				// The chat listener is registered before login so that chats opened by others
				// right after login are already caught.
				conn.getChatManager().addChatListener(new MessageNotifier(MippApplication.this));
				conn.login(sp.getString("user", "mipp"), sp.getString("password", "mipp"));
				connection = conn;
			} catch (XMPPException e) {
				Log.e("temp", "推送服务器登录失败：" + e.getMessage());
				conn.disconnect();
			}
		}
	}
}
