/*
 * Serializable element type of the reply lists that the comment screens show through
 * CommentAdapter. It has nine strings and two ints, and every field has a setter. Only cover,
 * subtitle, title and url have getters, so the other fields are read directly.
 */
package com.valvator.mipp.been;

import java.io.Serializable;

/**
 * One comment or reply in a comment list.
 */
public class NewsItem implements Serializable {
	public String author;
	public String category;
	public String cover;
	public String date;
	/**
	 * page and size are 0 until they are set.
	 */
	public int page;
	public String shown;
	public int size;
	public String subtitle;
	public String tags;
	public String title;
	public String url;

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setShown(String shown) {
		this.shown = shown;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
