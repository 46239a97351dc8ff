/*
 * Serializable upload-quota reply with a return-list count, an int count used as a status code,
 * and a message string.
 */
package com.jd.plugin.receipt.entity;

import java.io.Serializable;

public class RemainingNumberOfUpload implements Serializable{

	private static final long serialVersionUID = -9184824102676694124L;

	public int returnListNumber; //退货单数量
	/**
	 * code   提示0：还可以上传   2：超出限制  3：离有限制
	 */
	public int count;

	/**
	 *msg
	 */
	public String msg;
}
