package com.rendalia.lockscreen.util;

/**
 * The one setting that points the remote hosts the app names at another server: the system
 * property lockscreen.server (e.g. http://127.0.0.1:8089). When it is set, the scheme and host of
 * a URL are replaced by it; unset, URLs stay as written.
 */
public final class ServerSetting {
	public static final String PROPERTY = "lockscreen.server";

	private ServerSetting() {
	}

	public static String resolve(String url) {
		String server = System.getProperty(PROPERTY);
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		int hostStart = url.indexOf("://");
		if (hostStart < 0) {
			return url;
		}
		int pathStart = url.indexOf('/', hostStart + 3);
		return server + (pathStart < 0 ? "" : url.substring(pathStart));
	}
}
