/*
 * Serializable advert setting that pairs a list of BannerPool entries with two long values,
 * playingOrder and timing. Plain getters and setters read and replace each field with no checks,
 * and setPool keeps the list reference it is given.
 */
package com.jd.plugin.receipt.entity;

import java.io.Serializable;
import java.util.List;

public class Advertise implements Serializable {
	private static final long serialVersionUID = -1308027913955238437L;
	private long playingOrder;
	private List<BannerPool> pool;
	private long timing;
	public long getPlayingOrder() {
		return playingOrder;
	}
	public List<BannerPool> getPool() {
		return pool;
	}
	public long getTiming() {
		return timing;
	}
	public void setPlayingOrder(long playingOrder) {
		this.playingOrder = playingOrder;
	}
	public void setPool(List<BannerPool> pool) {
		this.pool = pool;
	}
	public void setTiming(long timing) {
		this.timing = timing;
	}
}
