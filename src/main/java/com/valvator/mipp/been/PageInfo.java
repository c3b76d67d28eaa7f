/*
 * Serializable pair of ints plus a name, each with a plain getter and setter. Nothing checks
 * ranges, so a new instance holds 0 and 0 until set.
 */
package com.valvator.mipp.been;

import java.io.Serializable;

/**
 * A bookmark: the chapter and the position in it.
 */
public class PageInfo implements Serializable {
	public int bufBegin;
	public int chapterCur;
	public String name;

	public int getBufBegin() {
		return bufBegin;
	}

	public void setBufBegin(int bufBegin) {
		this.bufBegin = bufBegin;
	}

	public int getChapterCur() {
		return chapterCur;
	}

	public void setChapterCur(int chapterCur) {
		this.chapterCur = chapterCur;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
