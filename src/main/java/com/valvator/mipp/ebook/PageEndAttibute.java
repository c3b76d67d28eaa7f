/*
 * Carries the end-page button settings through a Parcel. The Parcel constructor reads link, text
 * and showFlag in exactly the order writeToParcel writes them, and the two must change together
 * because a Parcel is read back strictly in sequence.
 */
package com.valvator.mipp.ebook;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 尾页按钮的属性：链接地址、按钮文字、是否显示(1显示)
 */
public class PageEndAttibute implements Parcelable {

	/**
	 * Android looks up this public static field by the name CREATOR when unparcelling, so the name
	 * must stay.
	 */
	public static final Parcelable.Creator CREATOR = new PageEndAttibuteCreator();

	private String link; // 链接地址
	private String text; // 按钮文字
	private int showFlag; // 1显示按钮，其它隐藏

	public PageEndAttibute() {
	}

	public PageEndAttibute(Parcel parcel) {
		link = parcel.readString();
		text = parcel.readString();
		showFlag = parcel.readInt();
	}

	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * Returns link, under a different name than the field and its setter.
	 */
	public String getUrl() {
		return link;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	/**
	 * No setter exists, so a default-constructed instance always reports 0 (hidden); only an
	 * unparcelled one can carry 1.
	 */
	public int getShowFlag() {
		return showFlag;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(link);
		dest.writeString(text);
		dest.writeInt(showFlag);
	}
}
