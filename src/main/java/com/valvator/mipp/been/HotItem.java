/*
 * Serializable tab entry with five public strings; image and link have setters only.
 * SearchResultFragment treats id "0000" as a placeholder tab and sends id as the category in its
 * business-list request.
 */
package com.valvator.mipp.been;

import java.io.Serializable;

/**
 * A column that the user can follow; type "1" is followed.
 */
public class HotItem implements Serializable {
	public String id;
	public String image;
	public String link;
	public String title;
	public String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
