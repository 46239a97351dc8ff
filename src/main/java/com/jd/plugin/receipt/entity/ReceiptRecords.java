/*
 * Serializable paging header holding an auth token, an image server string, a member id, and int
 * page count, page number, page size and total count.
 */
package com.jd.plugin.receipt.entity;

import java.io.Serializable;

public class ReceiptRecords  implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String authtoken;
	public String imageServer;
	public int memberId;
	public int pageCount;
	public int pageNum;
	public int pageSize;
	public int totalCount;
}
