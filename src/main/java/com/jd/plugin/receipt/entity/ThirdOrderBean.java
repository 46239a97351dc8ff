/*
 * Serializable third-party order with amount, date, fail reason, status, type and receipt_type
 * codes, shop and source names, and goods and returned-goods lists of the nested Good.
 */
package com.jd.plugin.receipt.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 第三方订单
 */
public class ThirdOrderBean implements Serializable { 
	private static final long serialVersionUID = 1L;

	public double amount;
	
	public long createdDate;
	
	public String failReason;
	
	public List<Good> goodsList;
	
	public int id;
	
	public String orderId;
	
	public String orderSource;
	
	public List<Good> returnGoodsList;
	
	public String shopName;
	
	public int status;
	
	public int type; //1-小票订单，2-退货订单
	
	public int receipt_type;//1-1号店，2-互融云，3-易商,4-上品互动,5-星之云,6-返现券
	
	/**
	 * Good declares no serialVersionUID, so Java computes one from the class shape, and changing
	 * its fields changes that id.
	 */
	public static class Good implements Serializable{
		public String goodsName;
		public int count;
	}
	
}
