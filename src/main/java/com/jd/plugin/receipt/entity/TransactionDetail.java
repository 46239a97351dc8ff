/*
 * Serializable cash-flow entry whose static helpers build a display label from tranType and
 * cashDest. getTranTypeString calls getCashTypeString only for outgoing entries.
 */
package com.jd.plugin.receipt.entity;

import java.io.Serializable;

/**
 * 返现流水
 */
public class TransactionDetail implements Serializable{
	private static final long serialVersionUID = -5683432030401448031L;
	/**
	 * ID
	 */
	public long id;
	/**
	 * 交易记录 
	 */
	public String tranContent;
	/**
	 * 创建时间
	 */
	public long createdDate;
	/**
	 * 流水数量
	 */
	public float amount;
	/**
	 * 用户ID	
	 */
	public String appUserId;
	/**
	 * 修改时间
	 */
	public long modifiedDate;
	/**
	 * 活动ID
	 */
	public String actiId;
	/**
	 * 类型 －1为支出，1为收入, 2为每日奖励
	 */
	public int tranType;
	
	/**
	 * 规则ID
	 */
	public int ruleId;
	
	/**
	 * 现金流向0到余额,1到小金库
	 */
	public int cashDest;
	
	/**
	 * Maps 0 and 1 to their destination suffixes and any other value to an empty string.
	 */
	private static String getCashTypeString(int type){
		String result = "";
		switch (type) {
		case 0://0到余额
			result = "（到余额）";
			break;
		case 1://到小金库
			result = "（到小金库）";
			break;
		}
		return result;
	}
	
	/**
	 * Type -1 gives the withdrawal label followed by the destination suffix; for example, (-1, 5)
	 * gives the label with no suffix. Types 1 and 2 both give the cash-back label and ignore
	 * cashType. Any other type returns an empty string.
	 */
	public static String getTranTypeString(int type,int cashType){
		String result = "";
		if(type == -1){
			result += "提现金额"+getCashTypeString(cashType);
		}
		else if(type == 1 || type == 2){
			result = "返现金额";
		}
		
		return result;
	}
}
