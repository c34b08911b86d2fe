/*
 * Ties one device camera stream to the views that show it: the constructor fixes device id, camera
 * index, stream id and a LinearLayout container, while the GLSurfaceView and live id are attached
 * later through their setters.
 */
package com.torrelia.care.modelBean;

import android.opengl.GLSurfaceView;
import android.widget.LinearLayout;

public class DeviceStreamInfo {
	private String deviceId; // 设备ID
	private int cameraIndex;// 摄像头index
	private int streamid; // 码流ID
	private LinearLayout view;

	/**
	 * Null until setgLSurfaceView is called; the constructor only takes the LinearLayout.
	 */
	private GLSurfaceView gLSurfaceView;

	/**
	 * Stays 0 until setLiveid is called, since the constructor does not take it.
	 */
	private long liveid; // 实时流ID

	public DeviceStreamInfo(String deviceId, int cameraIndex, int streamid, LinearLayout view) {
		super();

		this.deviceId = deviceId;
		this.cameraIndex = cameraIndex;
		this.streamid = streamid;
		this.view = view;

	}

	public int getCameraIndex() {
		return cameraIndex;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public long getLiveid() {
		return liveid;
	}

	public int getStreamid() {
		return streamid;
	}

	public LinearLayout getView() {
		return view;
	}

	public GLSurfaceView getgLSurfaceView() {
		return gLSurfaceView;
	}

	public void setCameraIndex(int cameraIndex) {
		this.cameraIndex = cameraIndex;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setLiveid(long liveid) {
		this.liveid = liveid;
	}

	public void setStreamid(int streamid) {
		this.streamid = streamid;
	}

	public void setView(LinearLayout view) {
		this.view = view;
	}

	public void setgLSurfaceView(GLSurfaceView gLSurfaceView) {
		this.gLSurfaceView = gLSurfaceView;
	}

}
