/*
 * Downloads one byte range of a stream on an executor thread with an HTTP Range request, writing
 * each received chunk through the owning Task and advancing the WorkerSlice's currPos and done.
 * start submits download() unless a pending job exists, and stop clears the running flag that the
 * read loop checks and cancels that job. After each attempt download reports one outcome to the
 * Task: slice complete, no network, or error. Otherwise it sleeps and calls itself again.
 * setWorkSlice must be called before start, and release frees the slice and nulls it.
 */
package com.youku.pgc.qssk.downloader.core;

import android.util.Log;

import com.youku.framework.utils.ContentUtils;
import com.youku.framework.utils.NetWorkUtils;
import com.youku.pgc.qssk.downloader.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class Worker {
    static final String TAG = "Worker";
    /**
     * Current worker state; it is changed through setStat so that each transition is logged.
     */
    EStat stat = EStat.STAT_NONE;

    WorkerSlice slice;

    /**
     * Identifies this worker in Task callbacks, in writeFile and in every log line.
     */
    public int index;

    Task task;

    /**
     * running starts false here, overriding the field initializer, and slice stays null until
     * setWorkSlice is called.
     */
    protected Worker(Task task, int index) {
        this.task = task;
        this.index = index;
        future = null;
        running = false;
    }

    /**
     * 设置WorkerSlice
     */
    protected void setWorkSlice(WorkerSlice slice) {
        this.slice = slice;
    }

    /**
     * The executor job from the last start; stop cancels it and sets it to null.
     */
    Future<?> future;

    /**
     * Snapshot of stat and the slice. It writes the string "null" when no slice is set, and
     * toString uses it, so every marker carries it.
     */
    public JSONObject toJSON() {
        JSONObject jsonObj = new JSONObject();
        if (jsonObj != null) {
            try {
                jsonObj.put("stat", stat.name());
                jsonObj.put("slice", slice != null ? slice.toJSON() : "null");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObj;
    }

    /**
     * currPos at the previous calculateNetSpeed call; -1 means no sample yet, so the first call
     * appends no speed.
     */
    public long last = -1;

    String netSpeed = "";

    /**
     * 计算下载速度
     */
    public String calculateNetSpeed() {

        netSpeed = "filesize="
                + slice.streamSlice.fileSize
                + " start="
                + slice.startPos
                + " end="
                + slice.endPos
                + " currPos=" + slice.currPos + " done="
                + slice.done + " netSpeed=";

        if (last == -1) {

            last = slice.currPos;
            netSpeed = netSpeed + "";
        } else {
            // The cast binds before the division, so the byte delta is halved: last 0 and currPos
            // 20480 give 10240, which formatFileSize then renders.
            int currDone = (int) (slice.currPos - last) / 2;
            netSpeed = netSpeed + ContentUtils.formatFileSize(currDone, true, false);
            last = slice.currPos;
        }
        return netSpeed;

    }

    /**
     * Set true by start and false by stop; the read loop and the retry branch both test it.
     */
    public boolean running = true;
    /**
     * Counts failed attempts that the url factory marked as counting; once it exceeds 5 the worker
     * reports an error instead of retrying.
     */
    int selfTryTime = 0;
    int taskTryTime = 0;

    /**
     * 开始下载
     */
    public void start(ExecutorService excutor) {

        addMarker("start in");
        this.running = true;
        // A job that is still pending or running is kept, so calling start twice does not run two
        // downloads on the same slice.
        if (future != null && !future.isDone() && !future.isCancelled()) {
            addMarker("start future exist");
        } else {
            addMarker("start submit");
            // Exceptions from download are printed here instead of being left inside the Future.
            future = excutor.submit(new Runnable() {
                public void run() {
                    try {
                        download();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * 停止
     */
    public void stop() {
        addMarker("stop in");
        // The read loop checks running after each read, so clearing it stops the download even
        // when the cancel interrupt does not end a blocking read.
        this.running = false;
        if (future != null) {

            if (future.isCancelled()) {
                addMarker("stop  future isCancelled");
            } else if (future.isDone()) {
                addMarker("stop  future isDone");
            } else {
                addMarker("stop  future cancle");
                future.cancel(true);
            }
            // Dropping the Future makes the next start submit a new job.
            future = null;
        } else {
            addMarker("stop not exist");
        }
    }

    /**
     * 资源释放
     */
    public void release() {
        if (slice != null) {
            slice.release();
        }
        slice = null;

    }

    /**
     * Returns false when there is no internet, or when the wifi-only setting is on and the device
     * is not on wifi; a failure is logged at error level.
     */
    private boolean checkNet() {
        boolean ret = true;
        if (!NetWorkUtils.hasInternet()) {
            ret = false;
        } else {
            if (Config.getOnlyWifiDownLoad()) {
                if (!NetWorkUtils.isWifi()) {
                    ret = false;
                }
            }
        }
        if (!ret) {
            addMarker("no wifi can not download", true);
        }
        return ret;
    }

    /**
     * 当前分片是否已下载完成
     */
    public boolean isDone() {
        // endPos is exclusive: endPos 1000 is done once currPos reaches 1000. The slice must not be
        // null.
        return slice.currPos >= slice.endPos;
    }
    /**
     * Exception from the latest attempt; it is reset at the start of each download call, including
     * recursive retries.
     */
    Exception e;

    /**
     * 下载并写入本地文件
     */
    public void download() {
        e = null;
        // Filled from urlFactory.onHttpErrorReturn; the retry branch adds to selfTryTime only when
        // it is true.
        boolean countsAsRetry = false;
        // With no slice, a task not in its download state, or a slice already complete, the
        // network step is skipped and only the outcome handling below runs. A done slice is
        // therefore reported complete at once.
        if (slice != null && task.isDownload() && !isDone()) {
            if (checkNet()) {
                try {
                    setStat(EStat.STAT_RUNNING);
                    addMarker("download in");
                    URL url = new URL(task.getDestUrl(slice));

                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(30000);
                    conn.setRequestMethod("GET");
                    // A fresh slice has currPos 0; with startPos 5000 the request must begin at
                    // 5000, not at the start of the file.
                    if (slice.currPos < slice.startPos) {
                        slice.currPos = slice.startPos;
                    }
                    // The HTTP range end is inclusive while endPos is exclusive, so currPos 200
                    // and endPos 1000 send bytes=200-999.
                    conn.setRequestProperty("RANGE", "bytes="
                            + slice.currPos + "-"
                            + (slice.endPos - 1));
                    addMarker("download range start workerNo="
                            + index
                            + " streamNO=" + slice.seqNo + " filesize=" + slice.streamSlice.fileSize + " workersliceNo=" + slice.sliceNo + " : " + slice.currPos + "-" + slice.endPos);
                    conn.connect();

                    int resultCode = conn.getResponseCode();
                    int lens = conn.getContentLength();
                    // Only 206 Partial Content means the range was honoured, and only then are
                    // bytes written to the file.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                        addMarker("download read httpcode=" + resultCode + " len="
                                + lens);
                        int readLen = -1;
                        InputStream is = null;
                        byte[] buffer = new byte[10 * 1024];
                        while (running) {
                            is = conn.getInputStream();
                            readLen = is.read(buffer);

                            if (readLen == -1) {
                                break;
                            }
                            if (!running) {
                                addMarker("task is not running", true);
                                break;
                            }
                            if (slice == null) {
                                addMarker("task slice is null ", true);
                                break;
                            }

                            // Clips the last chunk so nothing past endPos is written: currPos 990,
                            // endPos 1000 and readLen 4096 give readLen 10.
                            if (readLen + slice.currPos >= slice.endPos) {
                                readLen = (int) (slice.endPos - slice.currPos);
                            }
                            // done and currPos advance only when writeFile reports success, on the
                            // slice written even if a pause releases this worker meanwhile. A failed
                            // write ends this read, so the retry asks again from currPos.
                            WorkerSlice written = slice;
                            if (task.writeFile(written, written.currPos, buffer, 0, readLen, index)) {
                                written.done += readLen;
                                written.currPos += readLen;
                            } else {
                                break;
                            }
                            if (isDone()) {
                                addMarker("task is done", true);
                                break;
                            }
                            if (!running || !task.isDownloading()) {
                                addMarker("task is stop", true);
                                break;
                            }
                        }
                        addMarker("download read end " + readLen);

                    } else if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        String err = "";
                        addMarker("download  error httpcode " + resultCode + " len="
                                + lens, true);
                        InputStream is = null;
                        byte[] buffer = new byte[10 * 1024];
                        int readLen = -1;
                        while (running) {
                            is = conn.getInputStream();
                            if ((readLen = is.read(buffer)) != -1 && running) {
                                err += new String(buffer, 0, readLen);
                            } else {
                                break;
                            }
                        }
                        countsAsRetry = task.urlFactory.onHttpErrorReturn(task, HttpURLConnection.HTTP_OK, err, null);

                    } else {
                        countsAsRetry = task.urlFactory.onHttpErrorReturn(task, resultCode, null, null);
                        addMarker("download  error httpcode " + resultCode + " len="
                                + lens, true);
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    countsAsRetry = task.urlFactory.onHttpErrorReturn(task, -1, null, e);
                    addMarker("download  error Exception " + e.toString());
                    this.e = e;
                }
                addMarker("download range end  isDone=" + isDone() + " done=" + slice.done + " work=" + (slice.endPos - slice.startPos) + " totalfilesize=" + task.streamData.fileSize + " totaldone=" + task.done + " progress=" + task.progress + " workerNo=" + index + " streamNO=" + slice.seqNo + " filesize=" + slice.streamSlice.fileSize + " workersliceNo=" + slice.sliceNo + " : " + slice.currPos + "-" + slice.endPos);
            }
        }
        // The slice can become null when release runs during the attempt; that case is reported as
        // a worker error.
        if (slice == null) {
            addMarker("slice = null ", true);
            setStat(EStat.STAT_ERROR);
            task.tellMeErrorInWorker(index);
        } else {

            // Outcomes are checked in a fixed order: completion, then the network, then a retry
            // only while running and the task is downloading. A stopped worker reports nothing.
            if (isDone()) {
                addMarker("download  complete ");
                setStat(EStat.STAT_COMPLETE);
                task.onWorkerSliceComplete(this, index);
            } else if (!checkNet()) {
                setStat(EStat.STAT_ERROR);
                addMarker("download  no intent " + running + " " + this);
                task.tellMeErrorInWorkerNoNet(index);
            } else if (running && task.isDownloading()) {
                addMarker("download  error retry ", true);
                try {
                    Thread.sleep(Config.WORKER_SELF_TRY_INTERVAL);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // The count is tested before it is raised, so an error is reported only after six
                // counted retries have failed. Failures with countsAsRetry false never raise it.
                if (selfTryTime > 5) {
                    addMarker("selfTryTime max " + selfTryTime, true);
                    setStat(EStat.STAT_ERROR);
                    task.tellMeErrorInWorker(index);
                } else {

                    if (countsAsRetry) {
                        selfTryTime++;
                    }
                    addMarker("selfTryTime++ " + selfTryTime, true);

                    // The retry runs recursively on the same executor thread and repeats all the
                    // state and network checks.
                    download();
                }
            }
        }
    }

    /**
     * Assigns and logs only on a real change, so repeated calls with the same state are silent.
     */
    public void setStat(EStat stat2) {
        if (stat != stat2) {
            addMarker("worker[" + index + "] stat change " + stat.desc + " => " + stat2.desc);
            stat = stat2;
        }
    }

    /**
     * Passing any single boolean, even false, logs at error level; with no flag it logs at debug
     * level.
     */
    protected void addMarker(Object marker, boolean... error) {
        if (error != null && error.length == 1) {
            Log.e(TAG, "worker[" + index + "] marker = " + marker.toString() + " " + this);
        } else {
            Log.d(TAG, "worker[" + index + "] marker = " + marker.toString() + " " + this);
        }

    }

    @Override
    public String toString() {
        return toJSON().toString();
    }
}
