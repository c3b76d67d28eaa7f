/*
 * Holds one record as public fields with plain accessors, and is Serializable so a whole record
 * can be put into an Intent extra and read back on another screen. Setters only assign, so callers
 * may use either the field or the method; every String starts as null and the ints star and
 * reviewCount start at 0. Not every field has a getter, so area, lat, lng and reviewCount are read
 * through the field itself.
 */
package com.valvator.mipp.been;

import java.io.Serializable;

/**
 * A simi or xianzhi post, passed as the "simidida" and "XianZhiXianJueBean" extras.
 */
public class ShopDetail implements Serializable {
	public String address;
	public String area;
	public String avatar;
	public String district;
	/**
	 * ForumsTest puts a picture address here and checks ImageCache with this value, so a row's
	 * poster icon follows whatever is stored in it.
	 */
	public String id;
	public String intro;
	public String lat;
	public String lng;
	public String mobile;
	public String name;
	public String remark;
	public int reviewCount;
	public int star;
	public String tel;
	public String uid;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
