/*
 * Serializable banner entry of the kind listed in Advertise.pool: a long city code with its name,
 * an ad name, a long sort value, and image and link URL strings, each behind a plain getter and
 * setter.
 */
package com.jd.plugin.receipt.entity;

import java.io.Serializable;

public class BannerPool implements Serializable {

	/**
	 * Keep this value stable across compatible field changes so that objects serialized earlier
	 * still deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private long city;
	
	private String cityName;
	
	private String adName;
	
	private long sort;

	private String imageUrl;
	private String linkUrl;

	public String getAdName() {
		return adName;
	}

	public long getCity() {
		return city;
	}

	public String getCityName() {
		return cityName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public long getSort() {
		return sort;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public void setCity(long city) {
		this.city = city;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setSort(long sort) {
		this.sort = sort;
	}
}
