package com.jd.plugin.receipt.widget;

/**
 * Receives PlusMinusView changes. changeFlag carries a direction flag, not the amount changed.
 */
public interface QuantityListener {
	/**
	 * 
	 * @param value 当前值
	 * @param changeFlag 变化标记：减少时为-2，增加时为1
	 */
	public void onQuantityChanged(int value, int changeFlag);
}
