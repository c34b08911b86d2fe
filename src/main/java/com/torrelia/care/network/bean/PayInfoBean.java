/*
 * Holds payment details for one product: platform, google_key, display url, phone number, an int
 * poid (the same type as SuborderReqBean.poid), a price and a currency symbol.
 */
package com.torrelia.care.network.bean;

public class PayInfoBean {
	private String google_key;// 存储谷歌商家密匙
	private String platform;// 厂商方
	private String show_url;
	private String phoneNo;
	private int poid;
	/**
	 * Price stays a string, so no parsing or rounding happens here; any arithmetic is the
	 * caller's, and currency_symbol is kept apart from it.
	 */
	private String price;
	private String currency_symbol;

	public String getCurrency_symbol() {
		return currency_symbol;
	}

	public String getGoogle_key() {
		return google_key;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public String getPlatform() {
		return platform;
	}

	public int getPoid() {
		return poid;
	}

	public String getPrice() {
		return price;
	}

	public String getShow_url() {
		return show_url;
	}

	public void setCurrency_symbol(String currency_symbol) {
		this.currency_symbol = currency_symbol;
	}

	public void setGoogle_key(String google_key) {
		this.google_key = google_key;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setPoid(int poid) {
		this.poid = poid;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setShow_url(String show_url) {
		this.show_url = show_url;
	}

}
