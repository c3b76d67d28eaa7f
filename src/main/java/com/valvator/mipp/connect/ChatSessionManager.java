package com.valvator.mipp.connect;

import com.valvator.mipp.app.MippApplication;

import java.util.Map;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.MessageListener;

public class ChatSessionManager {

	private Map<String, Object>  chatCache;
	private ChatManager chatManager = null;

	public ChatSessionManager(ChatManager chatManager) {
		this.chatManager = chatManager;
		// Shares the application-wide chats map, so every manager sees the same cached Chat
		// objects.
		this.chatCache = MippApplication.chats;
	}

	/**获得Chat
	 * @param threadId
	 * @param userJid
	 * @param readListener
	 * @return
	 */
	public Chat getThreadChat(String threadId, String userJid,MessageListener readListener) {
		// Reuses the existing chat for this thread; a null threadId or an unknown thread falls
		// through to a new chat.
		if (threadId != null
				&& chatManager.getThreadChat(threadId) != null) {
			return chatManager
					.getThreadChat(threadId);
		}
		// Without a thread id the user JID is the thread id, so a chat made earlier for this JID
		// is reused instead of creating its thread id a second time.
		if (chatManager.getThreadChat(userJid) != null) {
			return chatManager.getThreadChat(userJid);
		}
		return chatManager.createChat(userJid, threadId != null ? threadId : userJid, readListener);
	}

	/**缓存Chat
	 * @param userId
	 * @param readListener
	 * @return
	 */
	public Chat getCachedChat(String userId, MessageListener readListener) {
		Chat chat = null;
		// A missing key and a stored null are treated alike and both create a new chat. The
		// listener only applies on creation; a cached chat keeps its original listener.
		if (chatCache.get(userId) == null) {
			chat = chatManager.createChat(userId, readListener);
			// Written through the static map, the same object chatCache refers to.
			MippApplication.chats.put(userId, chat);
		} else {
			chat = (Chat) chatCache.get(userId);
		}
		return chat;
	}

}
