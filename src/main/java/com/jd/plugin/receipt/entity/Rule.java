/*
 * Serializable promotion rule with public fields: id, title, active, ticket, shelf and removal
 * times as longs, description and picture, per-item and maximum return amounts as doubles, and int
 * counts, status and type codes.
 */
package com.jd.plugin.receipt.entity;

import java.io.Serializable;

public class Rule implements Serializable{

	private static final long serialVersionUID = -2018997403130761707L;
	public long id ;
	public String title;
	public long activeStartTime ;
	public long activeEndTime ;
	public long ticketStartTime; 
	public long ticketEndTime ; 
	public String ruleDesc; 
	public int returnNumber ;  
	public String rulePicture ; 
	public double perAmount ; 
	public long  shelvesTime;  
	public long underTime ;
	public int returnMaxNumber ;
	public double returnMaxAmount ; 
	public int status; 
	/**
	 * totalAmount is a long while perAmount and returnMaxAmount are doubles, so arithmetic that
	 * mixes them is promoted to double.
	 */
	public long totalAmount; 
	public int remainingNumber; 
	public long busiId ; 
	public long createdDate ; 
	public long modifiedDate ; 
	public int isShow; 
	public int marketingType; 
	public int ticketType;
}
