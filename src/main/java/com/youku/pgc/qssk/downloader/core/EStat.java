/*
 * Download task states, each with a lowercase text label, plus a lookup that turns a stored
 * ordinal back into a state.
 */
package com.youku.pgc.qssk.downloader.core;

public enum EStat {
	STAT_NONE             ("none"),
	STAT_INIT             ("init"),
	STAT_RUNNING_PRE      ("running_pre"),
	STAT_RUNNING          ("running"),
	STAT_RUNNING_WAIT      ("running_wait"),
	STAT_WAIT             ("wait"),                          // 等待可以执行下载任务
	STAT_PAUSE            ("pause"),                         // 下载暂停
	STAT_COMPLETE         ("complete"),                      // 下载成功
	STAT_DELETE           ("delete"),                        // 任务删除
	STAT_ERROR            ("error"),                         // 下载失败
	STAT_MAX              ("max");           
	
	public String desc;
	
	private EStat(String desc) {
		this.desc = desc;
	}
	
	public static  EStat get(int i) {
		// Out-of-range ordinals, including STAT_MAX's own, fall back to STAT_NONE; e.g. get(10) or
		// get(-1) gives STAT_NONE, get(3) gives STAT_RUNNING.
		if( i >= STAT_NONE.ordinal() && i < STAT_MAX.ordinal()) {
			return EStat.values()[i];
		} else {
			return STAT_NONE;
		}
	}
}
