/*
 * Serializable message with private fields behind plain getters and setters: a long id, title and
 * content strings, an int status, a long checkId, long created and modified dates, and a double
 * amount.
 */
package com.jd.plugin.receipt.entity;

import java.io.Serializable;

public class MessageInfo implements Serializable{

	private static final long serialVersionUID = 322207476156434304L;
	private long id;
	private String msgTitle;
	private String msgContent;
	private int status;
	/**
	 * A long reference that is stored alongside the message; nothing in this class looks it up.
	 */
	private long checkId;
	private long createdDate;
	private long modifiedDate;
	/**
	 * Held as a double, so sums of many amounts can pick up binary rounding error.
	 */
	private double amount;
	public double getAmount() {
		return amount;
	}
	public long getCheckId() {
		return checkId;
	}
	public long getCreatedDate() {
		return createdDate;
	}
	public long getId() {
		return id;
	}
	public long getModifiedDate() {
		return modifiedDate;
	}
	public String getMsgContent() {
		return msgContent;
	}
	public String getMsgTitle() {
		return msgTitle;
	}
	public int getStatus() {
		return status;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public void setCheckId(long checkId) {
		this.checkId = checkId;
	}
	public void setCreatedDate(long createdDate) {
		this.createdDate = createdDate;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setModifiedDate(long modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	/**
	 * Stores any int without a range check, the same as the other setters.
	 */
	public void setStatus(int status) {
		this.status = status;
	}
}
