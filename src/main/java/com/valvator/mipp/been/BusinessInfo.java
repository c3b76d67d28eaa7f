/*
 * Serializable profile holder with twelve String fields and two int fields. Each field is public
 * and has a getter and a setter that only read or assign it, so direct field access and accessor
 * calls are interchangeable. Being Serializable lets the whole object travel in an Intent extra,
 * as long as every field stays serializable.
 */
package com.valvator.mipp.been;

import java.io.Serializable;

/**
 * The user profile, passed as the "userData" extra.
 */
public class BusinessInfo implements Serializable {
	public String address;
	public String category;
	/**
	 * count and score are ints, so an unset value reads as 0 rather than null.
	 */
	public int count;
	public String description;
	public String email;
	/**
	 * startTime and endTime are kept as text; nothing here parses or compares them.
	 */
	public String endTime;
	public String id;
	public String phone;
	public String photo;
	public int score;
	public String startTime;
	public String title;
	public String url;
	public String website;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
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

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}
}
