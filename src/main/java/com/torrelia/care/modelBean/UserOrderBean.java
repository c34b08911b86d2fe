/*
 * Keeps an order's number, payed id and platform as a LitePal model, so instances can be stored in
 * the local database through the inherited LitePalSupport methods.
 */
package com.torrelia.care.modelBean;

import org.litepal.crud.LitePalSupport;

public class UserOrderBean extends LitePalSupport{
	private String orderno;
	private String payedid;
	private String platform;

	/**
	 * The only constructor; its three parameters match those of PaidOrderReq's three-argument
	 * constructor.
	 */
	public UserOrderBean(String orderno, String payedid, String platform) {
		this.orderno = orderno;
		this.payedid = payedid;
		this.platform = platform;
	}

 
	public String getOrderno() {
		return orderno;
	}

	public String getPayedid() {
		return payedid;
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

	public void setPlatform(String platform) {
		this.platform = platform;
	}

}
