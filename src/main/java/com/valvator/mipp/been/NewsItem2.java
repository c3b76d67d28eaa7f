/*
 * Serializable news item of string fields with getters and setters. It is put into intents as an
 * extra (CommentsCallback passes it as "myNews"), so it must stay Serializable. Its content is
 * what the click listeners pass when loading comments.
 */
package com.valvator.mipp.been;

import java.io.Serializable;

public class NewsItem2 implements Serializable{
	/**
	 * Every field is a public String; nothing here checks or formats values such as date.
	 */
	public String title, id, author,date,picUrl,link,summary,content;
	
	
	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
