/*
 * Holds a version notice tied to one device id: subject, version, int flag and a nested Content
 * with brief text and a url. It has the same shape as AppVersionNotice plus deviceId.
 */
package com.torrelia.care.modelBean;

public class DeviceVersionNotice {

	public class Content {
		private String brief;
		private String url;

		public String getBrief() {
			return brief;
		}

		public String getUrl() {
			return url;
		}

		public void setBrief(String brief) {
			this.brief = brief;
		}

		public void setUrl(String url) {
			this.url = url;
		}

	}

	private Content content;
	private String deviceId;
	private int flag;
	private String subject;
	private String version;

	/**
	 * Lazily creates an empty Content when none is set, so callers can call setBrief or setUrl on
	 * the result without a null check.
	 */
	public Content getContent() {
		if (content == null) {
			content = new Content();
		}
		return content;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public int getFlag() {
		return flag;
	}

	public String getSubject() {
		return subject;
	}

	public String getVersion() {
		return version;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
