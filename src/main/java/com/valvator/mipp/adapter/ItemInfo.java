/*
 * Plain mutable holder for a listed item's count, name, URL, cover, author and intro. Each field
 * is public and also has a getter and setter that read or write it directly, with no checks.
 */
package com.valvator.mipp.adapter;

public class ItemInfo{
	public int count;
	public String name;
	public String url;
	public String cover;
	public String author;
	public String intro;
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
