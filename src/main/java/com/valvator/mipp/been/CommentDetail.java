/*
 * Serializable holder of 22 string fields whose accessors only read or assign. Nine fields have
 * both a getter and a setter: author, commentId, cover, link, replyTo, subtitle, summary, tag and
 * title. The other thirteen have only a setter, so code that reads them uses the public field.
 */
package com.valvator.mipp.been;

import java.io.Serializable;

/**
 * Book read from the book lists, passed as the "book" extra.
 */
public class CommentDetail implements Serializable {
	public String author;
	public String avatar;
	public String commentId;
	public String cover;
	/**
	 * createTime, pubTime and updateTime are plain strings; nothing here parses or orders them.
	 */
	public String createTime;
	public String device;
	public String ext;
	public String imageUrl;
	/**
	 * level and vote are strings as well, so a caller must parse them before doing any arithmetic.
	 */
	public String level;
	public String link;
	public String nickname;
	public String pubTime;
	public String reply;
	public String replyTo;
	public String shareUrl;
	public String status;
	public String subtitle;
	public String summary;
	public String tag;
	public String title;
	public String updateTime;
	public String vote;

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public String getReplyTo() {
		return replyTo;
	}

	public void setReplyTo(String replyTo) {
		this.replyTo = replyTo;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setVote(String vote) {
		this.vote = vote;
	}
}
