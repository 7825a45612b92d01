/*
 * Holds one worker's byte range and progress within a stream slice and round-trips them through
 * JSON for persistence. toJSON writes the positions and the counters, and parseJSON fills this
 * same instance from those keys. sliceNo is stored under "workerNo" and seqNo under "streamNo".
 * stat and the full streamSlice are not serialized, so a parsed slice gets a fresh StreamSlice
 * that carries only seqNo.
 */
package com.youku.pgc.qssk.downloader.core;

import com.youku.framework.utils.JSONUtils;
import com.youku.pgc.qssk.downloader.modle.DownloadData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker分片类
 *
 */
public class WorkerSlice {
    /**
     * A byte range [startPos, endPos) of one stream slice. currPos is the resume position and done
     * counts the bytes written.
     */
    public long startPos;// 起始点
    public long endPos;// 结束点
    public long currPos = 0;

    public long done = 0;
    public DownloadData.StreamSlice streamSlice;
    public EStat stat = EStat.STAT_NONE;

    public int seqNo;

    public int sliceNo = 0;

    /**
     * seqNo is copied from streamSlice, which must not be null.
     */
    public WorkerSlice(DownloadData.StreamSlice streamSlice, long startPos, long endPos, int no) {

        this.streamSlice = streamSlice;
        this.startPos = startPos;
        this.endPos = endPos;
        this.sliceNo = no;
        this.seqNo = streamSlice.seqNo;
    }

    public WorkerSlice() {
    }

    /**
     * Releases only the stream slice; the positions and counters are left unchanged.
     */
    public void release() {
        if (streamSlice != null) {
            streamSlice.release();
        }

    }

    /**
     * 从JSONObject解析
     *
     * @return 当前WorkerSlice
     */
    public WorkerSlice parseJSON(JSONObject object) {
        // Mutates and returns this. A null object leaves every field unchanged, and a missing key
        // reads as 0.
        WorkerSlice workerSlice = this;
        if (object != null) {
            workerSlice.startPos = JSONUtils.getLong(object, "startPos", 0);
            workerSlice.endPos = JSONUtils.getLong(object, "endPos", 0);
            workerSlice.currPos = JSONUtils.getLong(object, "currPos", 0);
            workerSlice.done = JSONUtils.getLong(object, "done", 0);

            workerSlice.sliceNo = JSONUtils.getInt(object, "workerNo", 0);

            workerSlice.seqNo = JSONUtils.getInt(object, "streamNo", 0);
            // The fresh StreamSlice has only seqNo set here; fields such as fileSize keep their
            // defaults until filled elsewhere.
            workerSlice.streamSlice = new DownloadData.StreamSlice();
            workerSlice.streamSlice.seqNo = workerSlice.seqNo;
        }
        return workerSlice;
    }

    /**
     * 转化为JSONObject
     *
     * @return JSONObject
     */
    public JSONObject toJSON() {
        JSONObject jsonObj = new JSONObject();
        if (jsonObj != null) {
            try {
                jsonObj.put("startPos", startPos);
                jsonObj.put("endPos", endPos);
                jsonObj.put("currPos", currPos);
                jsonObj.put("done", done);

                jsonObj.put("workerNo", sliceNo);

                jsonObj.put("streamNo", seqNo);
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return jsonObj;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }

}
