/*
 * Holds three float amounts with getters and setters. Each starts at 0, and totalAmount is stored
 * as given rather than computed from cashAmount and tradeAmount.
 */
package com.galdemex.boss.vo;

public class Income {
	private float cashAmount;
	private float tradeAmount;
	private float totalAmount;
	
	public float getCashAmount() {
		return cashAmount;
	}
	public void setCashAmount(float cashAmount) {
		this.cashAmount = cashAmount;
	}
	public float getTradeAmount() {
		return tradeAmount;
	}
	public void setTradeAmount(float tradeAmount) {
		this.tradeAmount = tradeAmount;
	}
	public float getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(float totalAmount) {
		this.totalAmount = totalAmount;
	}
	
	
}
