/*
 * Supplies slice download URLs for a task, re-querying the cloud stream service when the task's
 * last refresh is older than Config.BELNELIA_VIDEO_URL_EXPRIE. A refresh finds the stream whose
 * quality ordinal equals task.downloadQuality and creates its StreamData on first use. It then
 * either appends slices or overwrites the existing ones in place by seq_no. Afterwards the worker
 * slice is re-pointed at the current slice object in task.streamData, so it reads the fresh URL.
 * Failures end the task through stopByError rather than through the return value.
 */
package com.youku.pgc.qssk.downloader.modle;

import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.video.CloudVideoReqs;
import com.youku.pgc.cloudapi.video.CloudVideoResps;
import com.youku.pgc.cloudapi.video.CloudVideoResps.Slice;
import com.youku.pgc.cloudapi.video.CloudVideoResps.Stream;
import com.youku.pgc.cloudapi.video.CloudVideoResps.StreamResp;
import com.youku.pgc.qssk.downloader.Config;
import com.youku.pgc.qssk.downloader.core.IUrlFactory;
import com.youku.pgc.qssk.downloader.core.Task;
import com.youku.pgc.qssk.downloader.core.WorkerSlice;
import com.youku.pgc.qssk.downloader.modle.DownloadData.StreamData;
import com.youku.pgc.qssk.downloader.modle.DownloadData.StreamSlice;

/**
 * Fetches a task's stream from the cloud API and refreshes the slice URLs after
 * Config.BELNELIA_VIDEO_URL_EXPRIE.
 */
public class BelneLiaVideoUrlFactory implements IUrlFactory {

	@Override
	public boolean onHttpErrorReturn(Task task, int httpstatus, String reason,
			Throwable throwable) {
		return false;
	}

	@Override
	public String getDownloadUrl(Task task, WorkerSlice ws) {
		// refresh the slice urls once they have expired
		if (System.currentTimeMillis() - task.lastRrefreshUrlTime > Config.BELNELIA_VIDEO_URL_EXPRIE) {
			// The expiry test is repeated under the lock. When several workers see an expired time
			// at once, only the first sends the request, and the rest find the time already
			// updated if that refresh succeeded.
			synchronized (this) {
				if (System.currentTimeMillis() - task.lastRrefreshUrlTime > Config.BELNELIA_VIDEO_URL_EXPRIE) {
					if(!task.isDownload() && !task.isWaiting()){
						// A task that is neither downloading nor waiting gets an empty URL and no
						// network request.
						return "";
					}
					CloudVideoReqs.GetStream req = new CloudVideoReqs.GetStream();
					req._id = task.downloadData.id;
					com.youku.pgc.cloudapi.base.JsonResponse res = CloudApi.sendReq(req);
					// Code -105 from the service gets its own message, and any other nonzero code
					// stops the task with a general query-failure message.
					if (res.mErrorCode.code == -105) {
						task.stopByError("无该视频信息");
					} else if (res.mErrorCode.code != 0) {
						task.stopByError("查询视频信息失败");
					} else {
						boolean hasFoundQuality = false;
						StreamResp streamResp = (StreamResp) res.mResq;
						if (streamResp.getDownloadStream() != null) {
							for (Stream stream : streamResp.getDownloadStream()) {
								// Quality is matched by enum ordinal, so downloadQuality must use
								// the same numbering as the response's quality enum.
								if (stream.quality.ordinal() == task.downloadQuality) {
									if (stream.slices == null
											|| stream.slices.size() == 0) {
										task.stopByError("无可下载的视频");
									} else {
										StreamData sd = task.downloadData.datas
												.get(task.downloadQuality);
										if (sd == null) {
											sd = new StreamData(stream.post_url,
													stream.duration);
											task.downloadData.addData(
													task.downloadQuality, sd);
											task.streamData = sd;
										}
										// An empty slice list means a first fill, and slices are
										// appended in response order. Otherwise the slice at
										// position seq_no-1 is updated in place, keeping the
										// objects workers already hold; for example, seq_no "3"
										// overwrites getSlices().get(2).
										boolean needAdd = (sd.getSlices().size() == 0);
										for (int i = 0; i < stream.slices.size(); i++) {
											Slice part = stream.slices.get(i);
											int targetIndex = Integer
													.valueOf(part.seq_no);
											
											if (needAdd) {
												StreamSlice slice = new StreamSlice(
														part.duration,part.play_url,
														part.file_size,targetIndex);
												// Passing false leaves sd.fileSize and sliceNum
												// unchanged, and only the slice list, durations and
												// min/max are recorded.
												sd.addSlice(slice, false);
											} else {
												StreamSlice slice = sd.getSlices().get(targetIndex-1);
												if (null != slice) {
													slice.seqNo = targetIndex;
													slice.duration = part.duration;
													slice.url = part.play_url;
													slice.fileSize = part.file_size;
												}
											}
										}
										task.lastRrefreshUrlTime = System
												.currentTimeMillis();
										hasFoundQuality = true;
									}
									// Only the first stream with a matching quality is considered.
									break;
								}
							}
							if (!hasFoundQuality) {
								task.stopByError("请更换清晰度重新下载");
							}
						} else {
							task.stopByError("没有提供下载");
						}
					}

				}
			}

		}
		if(ws!=null){
			// The lookup uses seqNo-1, which relies on the list holding seq 1 at index 0 and so
			// on. If the list holds a different object for this seqNo, the worker switches to it.
			StreamSlice ss = task.streamData.getSlices().get(ws.streamSlice.seqNo-1);
			if(ss!=ws.streamSlice){
				ws.streamSlice = ss;
			}
		}
		// With no worker slice the result is an empty string.
		return ws!=null?ws.streamSlice.url:"";
	}
}
