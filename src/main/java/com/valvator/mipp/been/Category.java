/*
 * Holds a category's color, icon, key and label as public strings. The setters only assign, and
 * color has no getter, so it is read through the field.
 */
package com.valvator.mipp.been;

import java.io.Serializable;

/**
 * A business category.
 */
public class Category implements Serializable {
	public String color;
	public String icon;
	public String key;
	public String label;

	public void setColor(String color) {
		this.color = color;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
