/*
 * Serializable set of three int counters: return lists, cash lists and unread messages.
 */
package com.jd.plugin.receipt.entity;

import java.io.Serializable;

/**
 * 消息数量信息
 */
public class MessageNumberInfo implements Serializable {

	private static final long serialVersionUID = -9184824102676694124L;

	public int returnListNumber; //退货单数量

	public int cashNumber; //返现单数量

	public int toReadNewsNumber; //未阅读消息数量

}
