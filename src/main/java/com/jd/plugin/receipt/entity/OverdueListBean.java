/*
 * Serializable expiry entry with a long ticket id, a long return date, an overdue date held as a
 * String, and an overdue amount as a double.
 */
package com.jd.plugin.receipt.entity;

import java.io.Serializable;

/**
 * 即将过期dto
 */
public class OverdueListBean implements Serializable{

	private static final long serialVersionUID = -5683432030401448031L;
	/**
	 * 小票ID
	 */
	public long ticketId; 
	/**
	 * 退货日期
	 */
	public long returnDate;
	/**
	 * 过期日期
	 */
	public String overdueDate;
	/**
	 * 过期金额
	 */
	public double overdueFunds;
}
