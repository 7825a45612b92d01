package com.youku.pgc.qssk.user;

/**
 * Values of the user's settings; the ordinal is what is stored.
 */
public class UserDefine {

	public enum ENoWifiPlayFlag {
		ENABLE, DISABLE
	}

	public enum ENoWifiDownloadFlag {
		ENABLE, DISABLE
	}
}
