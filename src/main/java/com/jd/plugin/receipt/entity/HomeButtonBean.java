/*
 * Mutable holder for a home button's icon resource id, title and description.
 * HomeMessageCountCallback rewrites desc and then binds the bean to the button again.
 */
package com.jd.plugin.receipt.entity;

/**
 * 首页按钮的图标、标题与说明
 */
public class HomeButtonBean {
	private int icon;
	private String title;
	private String desc;

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
