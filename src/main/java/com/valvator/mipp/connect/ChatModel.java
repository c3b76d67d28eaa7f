package com.valvator.mipp.connect;

/**
 * 聊天模型
 *
 */
public class ChatModel {

	/********** 消息状态 **********/
	public enum MessageStatus {
		/** ARRIVED:已送达 READED:已读取 FAILED:发送失败 SENDDING:发送中 RECEIVEING:下载中 */
		ARRIVED, READED, FAILED, SENDDING, RECEIVEING
	}

	/********** 聊天对象 **********/
	public enum ChatScope {
		/** GROUP:组群聊天 SINGLE_PEOPLE:私聊 */
		GROUP, SINGLE_PEOPLE
	}

	/********** 页面用途 **********/
	public enum PageType {

		/** CHATTING:聊天页面 FRIEND_NEAR:朋友页面 */
		CHATTING, FRIEND_NEAR
	}

	/********** 消息类型 **********/
	public enum MessageType {
		/** TEXT:文本 IMAGE:图片 VOICE:音频 MAP:地图 */
		TEXT, IMAGE, VOICE, MAP
	}

	/********** 消息方向 **********/
	public enum MessageDirection {

		/** RECEIVE:接收 SEND:送出 */
		RECEIVE, SEND
	}
}
