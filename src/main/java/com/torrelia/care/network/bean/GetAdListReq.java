/*
 * Collects the parameters of an ad list query: IP, company id, app id, ad type, platform, language
 * and brief, all kept as strings and null until set. No setter checks its value, so format rules
 * such as the language code are the caller's.
 */
package com.torrelia.care.network.bean;

public class GetAdListReq {

	private String ip;
	private String companyid;
	private String appid;
	private String ad_type;

	private String platform;
	private String lang;
	private String brief;

	public String getAd_type() {
		return ad_type;
	}

	public String getAppid() {
		return appid;
	}

	public String getBrief() {
		return brief;
	}

	public String getCompanyid() {
		return companyid;
	}

	public String getIp() {
		return ip;
	}

	public String getLang() {
		return lang;
	}

	public String getPlatform() {
		return platform;
	}

	public void setAd_type(String ad_type) {
		this.ad_type = ad_type;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

}
