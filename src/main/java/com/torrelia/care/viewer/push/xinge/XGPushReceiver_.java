/*
 * Empty final subclass of XGPushReceiver; every callback comes from the parent.
 */
package com.torrelia.care.viewer.push.xinge;

public final class XGPushReceiver_ extends XGPushReceiver {}
