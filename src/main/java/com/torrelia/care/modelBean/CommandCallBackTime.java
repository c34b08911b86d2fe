/*
 * Carries a reply to a time command: status, msgtype, msgindict and a TimeSetting content holding
 * syncflag, a time string and an int zone. Both classes are Serializable so an instance can go
 * through Java serialization.
 */
package com.torrelia.care.modelBean;

import java.io.Serializable;

public class CommandCallBackTime implements Serializable {

	/**
	 * Must stay Serializable because the content field is written with the outer object; as a
	 * non-static inner class it also holds a reference to its enclosing instance.
	 */
	public class TimeSetting implements Serializable {
		private int syncflag;
		private String time;
		private int zone;

		public int getSyncflag() {
			return syncflag;
		}

		public String getTime() {
			return time;
		}

		public int getZone() {
			return zone;
		}

		public void setSyncflag(int syncflag) {
			this.syncflag = syncflag;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setZone(int zone) {
			this.zone = zone;
		}

	}

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -957835641764852588L;
	private TimeSetting content;
	private String msgindict;
	private String msgtype;

	private int status;

	public TimeSetting getContent() {
		return content;
	}

	public String getMsgindict() {
		return msgindict;
	}

	public String getMsgtype() {
		return msgtype;
	}

	public int getStatus() {
		return status;
	}

	public void setContent(TimeSetting content) {
		this.content = content;
	}

	public void setMsgindict(String msgindict) {
		this.msgindict = msgindict;
	}

	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
