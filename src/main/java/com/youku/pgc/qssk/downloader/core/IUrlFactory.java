/*
 * Supplies a download URL per task slice and receives HTTP error responses, answering each with a
 * boolean.
 */
package com.youku.pgc.qssk.downloader.core;

public interface IUrlFactory {
	public String getDownloadUrl(Task task, WorkerSlice workSlice);
	
	public boolean onHttpErrorReturn(Task task, int responseCode, String cause, 
			Throwable reason);
}
