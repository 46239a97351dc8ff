/*
 * Serializable account summary: a double cash amount and int counts of receipts that passed
 * review, failed review or still await review.
 */
package com.jd.plugin.receipt.entity;

import java.io.Serializable;

public class UserAccount implements Serializable{

	private static final long serialVersionUID = -3711889335858298352L;
	public double cashNumber;  //现金数量
	public int successNum; //审核成功的小票
	public int failNum;  //审核失败小票
	public int unCheckNum; //未审核小票数

}
