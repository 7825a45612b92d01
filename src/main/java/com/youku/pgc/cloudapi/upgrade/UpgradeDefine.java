package com.youku.pgc.cloudapi.upgrade;

public class UpgradeDefine {
	/**
	 * The scope a build is published to.
	 */
	public enum EUpgradeScope {
		RELEASE
	}
}
