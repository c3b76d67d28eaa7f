/*
 * Plain holder for one article's title, source name, summary, source URL, timestamp and count.
 * Each value is a public field and also has a getter and setter, so code may read or write it
 * either way with the same effect.
 */
package com.valvator.mipp.been;

public class ArticleInfo {
	public String title,sourceName,summary,sourceUrl;
	/**
	 * Stored as a raw long; nothing in this class fixes its unit or its origin.
	 */
	public long timestamp;
	public int count;
	public String getSummary() {			//摘要
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSourceName() {
		return sourceName;
	}
	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}
	public String getSourceUrl() {
		return sourceUrl;
	}
	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}
	
}
