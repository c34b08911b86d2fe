/*
 * Holds a coupon and its verify code as two strings, each null until set; PayforCardReq has fields
 * of the same names.
 */
package com.torrelia.care.network.bean;

public class CardPayInfo {
	private String verifycode;
	private String coupon;

	public String getCoupon() {
		return coupon;
	}

	public String getVerifycode() {
		return verifycode;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public void setVerifycode(String verifycode) {
		this.verifycode = verifycode;
	}

}
