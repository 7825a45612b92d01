/*
 * Callback for download events: ret carries one of the RET_ codes below, and the three nullable
 * extras hold its payload.
 */
package com.youku.pgc.qssk.downloader.core;

public interface EventListener {
	static final int RET_STAT = 1;
	static final int RET_PROGRESS = 2;
	static final int RET_NETSPEED = 3;
	static final int RET_NETWORK_ERROR = 4;
	static final int RET_ACCESS_FILE = 5;
	static final int RET_STORAGE = 6;
	static final int RET_DELETE = 7;
	static final int RET_DATA_CHANGE = 8;
	
	public void onEvent(int ret, Integer extInt, Long extLong, String extStr);
}
