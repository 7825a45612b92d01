package com.youku.pgc.cloudapi.base;

import java.io.InputStream;
import java.util.Properties;

/**
 * Hosts and identity of the app's cloud API. Every host comes from the setting "server" in
 * cloud.properties (shipped with the app), which the system property "cloud.server" overrides.
 */
public class Config {

	public static final String APP_ID = "qssk";

	public static final String APP_VERSION = "1.0";

	/** Name of the CMS page that the Discover tab shows. */
	public static final String PAGE_DISCOVER = "discover";

	/** http://host:port of the app's servers. */
	public static final String SERVER_URL = "http://" + readServer();

	/** Main (community) API host. */
	public static final String API_IP = SERVER_URL;

	public static final String MALL_API_IP = SERVER_URL;

	public static final String UPGRADE_API_IP = SERVER_URL;

	private static String readServer() {
		String server = System.getProperty("cloud.server");
		if (server != null && server.length() > 0) {
			return server;
		}
		Properties props = new Properties();
		try {
			InputStream in = Config.class.getClassLoader().getResourceAsStream("cloud.properties");
			if (in != null) {
				props.load(in);
				in.close();
			}
		} catch (Exception e) {
		}
		return props.getProperty("server", "127.0.0.1:8370");
	}
}
