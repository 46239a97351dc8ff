/*
 * Serializable result whose one data field is the double theoryAmount.
 */
package com.jd.plugin.receipt.entity;

import java.io.Serializable;

public class CommitResult implements Serializable {
	private static final long serialVersionUID = -9184824102676694124L;
	
	/**
	 * 理论现金返现
	 */
	public double theoryAmount; 

}
