package com.zenrilix.hrzy.sys;

/**
 * Server addresses. The system property hrzy.server names the hospital's server; by default it is
 * the stand-in server on this machine.
 */
public class Contants {
	public static final String DEFAULT_IP = System.getProperty("hrzy.server", "http://127.0.0.1:18080");
	public static final String DEFAULT_IMAGE_IP = DEFAULT_IP + "/";
	public static final String ORDER_IP = DEFAULT_IP + "/";
	/** Whether fetched images are also stored on the SD card. */
	public static final boolean IS_USE_CACHE_TEMP = false;
}
