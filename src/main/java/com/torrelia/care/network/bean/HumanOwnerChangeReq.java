/*
 * Carries a gid and a utoken, both plain strings that stay null until their setters run.
 */
package com.torrelia.care.network.bean;

public class HumanOwnerChangeReq {

	private String gid;
	private String utoken;

	public String getGid() {
		return gid;
	}

	public String getUtoken() {
		return utoken;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setUtoken(String utoken) {
		this.utoken = utoken;
	}

}
