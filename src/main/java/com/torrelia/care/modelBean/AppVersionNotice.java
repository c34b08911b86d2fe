/*
 * Holds an app update notice: a subject, a version string, an int flag and a nested Content with
 * brief text and a url, all as plain get/set pairs.
 */
package com.torrelia.care.modelBean;

public class AppVersionNotice {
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
	private int flag;
	private String subject;
	private String version;

	/**
	 * Never returns null: when no Content was set, or null was set, a new empty one is created and
	 * stored, so setBrief calls on the result persist.
	 */
	public Content getContent() {
		if (content == null) {
			content = new Content();
		}
		return content;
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
