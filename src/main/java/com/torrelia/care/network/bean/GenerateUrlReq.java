/*
 * Describes a request to generate a URL: company and product ids, a mode, a type, a BringBean with
 * gid and gtoken, and a LoginBean. The string constants give the mode and type values the class
 * names.
 */
package com.torrelia.care.network.bean;

public class GenerateUrlReq {
	public static final String MODE_ONCE = "once";// 一次性
	public static final String MODE_LASTING = "lasting"; // 持久
	public static final String MODE_TERM = "term";// 过期

	public static final String TYPE_BRING = "bring";// 带参数型
	public static final String TYPE_LOGIN = "login";// 登录型

	private BringBean bring;
	private String company_id;
	private LoginBean login;
	private String mode;
	private String product_id;
	private String type;

	public BringBean getBring() {
		return bring;
	}

	public String getCompany_id() {
		return company_id;
	}

	public LoginBean getLogin() {
		return login;
	}

	public String getMode() {
		return mode;
	}

	public String getProduct_id() {
		return product_id;
	}

	public String getType() {
		return type;
	}

	public void setBring(BringBean bring) {
		this.bring = bring;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public void setLogin(LoginBean login) {
		this.login = login;
	}

	/**
	 * Takes any string; nothing checks it against MODE_ONCE, MODE_LASTING or MODE_TERM.
	 */
	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	/**
	 * Takes any string; nothing checks it against TYPE_BRING or TYPE_LOGIN, or that the matching
	 * bean is set.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public class BringBean {
		private String gid;
		private String gtoken;

		public String getGid() {
			return gid;
		}

		public String getGtoken() {
			return gtoken;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public void setGtoken(String gtoken) {
			this.gtoken = gtoken;
		}

	}

	public class LoginBean {

	}
}
