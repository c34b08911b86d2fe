/*
 * Reports a paid order by order number, payed id, platform and payed number.
 */
package com.torrelia.care.network.bean;

public class PaidOrderReq {
	private String orderno;
	private String payedid;
	private String platform;
	private String payedno;

	/**
	 * Leaves payedno null; it has to be set through setPayedno when needed.
	 */
	public PaidOrderReq(String orderno, String payedid, String platform) {
		this.orderno = orderno;
		this.payedid = payedid;
		this.platform = platform;
	}

	/**
	 * Leaves every field null, for callers that fill the request through setters.
	 */
	public PaidOrderReq() {
	}

	public String getOrderno() {
		return orderno;
	}

	public String getPayedid() {
		return payedid;
	}

	public String getPayedno() {
		return payedno;
	}

	public String getPlatform() {
		return platform;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public void setPayedid(String payedid) {
		this.payedid = payedid;
	}

	public void setPayedno(String payedno) {
		this.payedno = payedno;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

}
