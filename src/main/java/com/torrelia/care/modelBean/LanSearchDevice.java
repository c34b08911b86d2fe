/*
 * Describes a device found by a local network search: its id, its IP address as text, a license
 * string and an OSType from the client library, each null until its setter runs.
 */
package com.torrelia.care.modelBean;

import com.ixvevan.client.constant.OSType;

public class LanSearchDevice {
	private String deviceId;
	private String deviceIp;
	private String license;
	private OSType osType;

	public String getDeviceId() {
		return deviceId;
	}

	public String getDeviceIp() {
		return deviceIp;
	}

	public String getLicense() {
		return license;
	}

	public OSType getOsType() {
		return osType;

	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;

	}

	public void setDeviceIp(String deviceIp) {
		this.deviceIp = deviceIp;
	}

	public void setLicense(String license) {
		this.license = license;

	}

	public void setOsType(OSType osType) {
		this.osType = osType;
	}
}
