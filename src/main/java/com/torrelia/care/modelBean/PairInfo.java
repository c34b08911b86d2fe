/*
 * Pairs a device id with a long ring id; both stay unset (null and 0) until assigned.
 */
package com.torrelia.care.modelBean;

public class PairInfo {
	private String deviceId;
	private long ringId;

	public String getDeviceId() {
		return deviceId;
	}

	public long getRingId() {
		return ringId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setRingId(long ringId) {
		this.ringId = ringId;
	}

}
