/*
 * Shows system notifications for XMPP chat messages. As a Smack ChatManagerListener it attaches a
 * MessageReceiver to chats that the remote side opens. Each message body is parsed as JSON and
 * passed to showActionNotification. That method reads title, content, action and action_url,
 * chooses a target type, and builds a notification whose tap opens the home screen, a browser, a
 * news page or a column tab. showNotification and showActionNotification both post with
 * notification id 0, so a new notification replaces the one already showing.
 */
package com.valvator.mipp.connect;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import com.valvator.mipp.R;
import com.valvator.mipp.activity.NewsContansActivity;
import com.valvator.mipp.activity.HomeActivity;
import com.valvator.mipp.app.MippApplication;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.JsonUtil;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息通知器
 * 
 * 
 */
public class MessageNotifier implements ChatManagerListener {
	/**
	 * Values of the JSON "action" field; TYPE_NEWS and TYPE_COLUMN can also be chosen from markers
	 * in the URL.
	 */
	public static final int TYPE_HOME = 0;
	public static final int TYPE_URL = 1;
	public static final int TYPE_NEWS = 2;
	public static final int TYPE_COLUMN = 3;
	Context context;
	/**
	 * Assigned on each showActionNotification call from the stored context, not from the method's
	 * context parameter.
	 */
	NotificationManager notificationManager;
	String lastText;

	public MessageNotifier(Context context) {
		this.context = context;
		Log.e("temp", "init listener ");
	}

	@Override
	public void chatCreated(Chat chat, boolean isLocal) {
		// 判断是否已经存在messagelisten：本地创建的会话在此之后才加上自己的监听器，只给对方发起的会话加通知
		if (!isLocal && chat.getListeners().isEmpty()) {
			chat.addMessageListener(new MessageReceiver());
		}
	}

	public class MessageReceiver implements MessageListener {
		@Override
		public void processMessage(Chat chat, Message message) {
			Log.e("temp", "消息来了 == "+message.getBody());
			// 没有正文的消息(如状态包)不是通知
			if (message.getBody() == null) {
				return;
			}
			try {
				// The body must be JSON; a non-JSON body is logged and shows no notification.
				JSONObject jsonObj = new JSONObject(
						message.getBody().trim());
				showActionNotification(context, jsonObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts a plain notification with the given text and the default sound. It is cancelled when
	 * tapped, and it is still posted if setting its event info throws.
	 */
	public void showNotification(Context context, String msg) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();
		Notification notification = new Notification(R.drawable.mmt_icon, null,
				when);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		Context appContext = context.getApplicationContext();
		Intent notificationIntent = new Intent();
		try {
			notification.setLatestEventInfo(appContext, null, msg,
					PendingIntent.getActivity(context, 0, notificationIntent, 0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		nm.notify(0, notification);
	}

	/**
	 * 通知公告
	 * @param context
	 * @param jsonObj
	 */
	private void showActionNotification(Context context,
			JSONObject jsonObj) {

		final String packageName = context.getPackageName();
		String source = context.getString(R.string.app_name);
		String title = JsonUtil.getString(jsonObj, "title",source + ":消息");
		String content = JsonUtil.getString(jsonObj, "content", "请关注星河资讯");
		int targetType = TYPE_HOME;
		try {
			// A non-numeric "action" is logged and leaves targetType at TYPE_HOME.
			targetType = Integer.parseInt(JsonUtil.getString(jsonObj, "action", "0"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		String url = JsonUtil.getString(jsonObj, "action_url", "http://www.portal.example");
		String param = "";
		if (url.contains("column_headhot")) {
			targetType = TYPE_NEWS;
		}else if (url.contains("column_ifyato")){
			targetType = TYPE_COLUMN;
			param = "ifyato";
		}else if (url.contains("column_book")){
			targetType = TYPE_COLUMN;
			param = "book";
		}
		// An article notice whose URL has no id after a comma opens the home screen.
		if (targetType == TYPE_NEWS && url.split(",").length < 2) {
			targetType = TYPE_HOME;
		}
		
		// The small icon is mmt_icon28 and the app name is the ticker text; the visible title and
		// content come from the custom layout below.
		Notification notification = new Notification(R.drawable.mmt_icon28, source, System.currentTimeMillis());
		
	    final RemoteViews views = new RemoteViews(context.getPackageName(),R.layout.notify_msg_item);
		views.setTextViewText(R.id.title, title);
		views.setTextViewText(R.id.notify_text, content);
		notification.contentView = views;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// An action value outside 0–3 reaches default and leaves contentIntent unset, so tapping
		// the notification opens nothing.
		switch (targetType) {
		case TYPE_HOME:
			Intent homeIntent = new Intent();
			// The component is set here and then replaced by setClass on the next line, so
			// HomeActivity is what opens.
			final ComponentName cHome = new ComponentName(packageName,packageName + "."+MippApplication.class.getSimpleName());
			homeIntent.setComponent(cHome);
			homeIntent.setClass(context, HomeActivity.class);
			// Reuses a running HomeActivity and closes activities above it; NEW_TASK lets the
			// start come from outside an activity.
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			// Every case uses request code 0. The home and column intents both target
			// HomeActivity, so FLAG_UPDATE_CURRENT lets a newer pending intent replace the extras
			// of an older one.
			PendingIntent mainIntent = PendingIntent.getActivity(context, 0, homeIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = mainIntent;
			break;
		case TYPE_URL:
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			// Only http and https URLs get a browser intent; any other scheme leaves the
			// notification without a tap action.
			if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
				Intent viewIntent = new Intent("android.intent.action.VIEW");
				viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
				viewIntent.setData(uri);
				PendingIntent urlIntent = PendingIntent.getActivity(context, 0,
						viewIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				notification.contentIntent = urlIntent;
			}
			break;
		case TYPE_NEWS:
			Intent newsIntent = new Intent();
			// As in the home case, setClass further down replaces this component with
			// NewsContansActivity.
			final ComponentName cNews = new ComponentName(packageName,packageName + "."+MippApplication.class.getSimpleName());
			newsIntent.setComponent(cNews);
			newsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			// Passes on the second part of the comma-separated URL (one without a comma went to
			// TYPE_HOME above). For example, "x,column_headhot/42" sends "column_headhot/42".
			String[] newsArray = url.split(",");
			newsIntent.putExtra("action_url", newsArray[1]);
			newsIntent.setClass(context, NewsContansActivity.class);
			PendingIntent newsPendingIntent = PendingIntent.getActivity(context, 0, newsIntent,PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = newsPendingIntent;
			break;
		case TYPE_COLUMN:
			// A static tab index that HomeActivity is expected to read when opened; it is set
			// while the notification is built, not when it is tapped.
			AppConfig.chatPageFlag = 3;
			Intent columnIntent = new Intent();
			final ComponentName cColumn = new ComponentName(packageName,packageName + "."+MippApplication.class.getSimpleName());
			columnIntent.setComponent(cColumn);
			columnIntent.setClass(context, HomeActivity.class);
			columnIntent.putExtra("column", param);
			columnIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent columnPendingIntent = PendingIntent.getActivity(context, 0, columnIntent,PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = columnPendingIntent;
			break;
		default:
			break;
		}
		// Uses the context stored by the constructor, which may differ from the parameter.
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only the sound default is applied, so vibration and lights keep their unset values.
		notification.defaults = Notification.DEFAULT_SOUND;
		notificationManager.notify(0, notification);

	}

}
