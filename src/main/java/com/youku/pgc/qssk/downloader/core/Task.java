/*
 * Runs one download job and keeps its state, progress and saved record in step. start() inserts a
 * provider row when there is no _id, sets a state and submits refreshAndStart() to the executor.
 * refreshAndStart() checks free space, then builds up to threadcount Workers from saved or fresh
 * WorkerSlices and starts them. Workers write bytes through writeFile() and ask
 * onWorkerSliceComplete() for their next slice. Each setStat() change is persisted or deleted
 * through notifyEvent() and posted to the static uiHandler, so the static context and uiHandler
 * must be set before any task runs. A Timer samples speed every two seconds while the task is
 * RUNNING.
 */
package com.youku.pgc.qssk.downloader.core;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.youku.framework.utils.ContentUtils;
import com.youku.framework.utils.JSONUtils;
import com.youku.framework.utils.Log;
import com.youku.framework.utils.NetWorkUtils;
import com.youku.framework.utils.StorageUtils;
import com.youku.pgc.qssk.downloader.Config;
import com.youku.pgc.qssk.downloader.modle.ContentPrivider;
import com.youku.pgc.qssk.downloader.modle.DownloadData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

public class Task {
	private static final String TAG = "Task";

	/**
	 * Shared by every Task; notifyEvent posts each event here, tagged with the task id so
	 * receivers can tell tasks apart.
	 */
	public static Handler uiHandler;
	
	public static final Uri uri = Uri.parse(ContentPrivider.CONTENT_URL);
	
	private ExecutorService executorService;
	private ContentValues 	contentValues;
	/**
	 * Counts handed-out WorkerSlices across all stream slices, in the index space used by
	 * getWorkSlice, and is persisted as "workersq" so a resumed task continues numbering.
	 */
	public int nextWorkSliceNo = 0;
	public long _id = -1;
	public DownloadData 		downloadData;
	public String 				urlFactoryClz;
	public int 					downloadQuality;
	public DownloadData.StreamData 	streamData;
	public long 				done; //已下载大小
	public EStat 				stat = EStat.STAT_NONE;
	public int 					progress = 0; //百分比
	public int 					threadcount;
	private String 				netSpeed = "";
	/**
	 * The done value at the previous speed sample; -1 means no sample yet, so the next calculation
	 * only records a baseline.
	 */
	private long 				last = -1;
	private NetSpeedTask 		netSpeedTask;
	Timer 						timer;

	List<Worker> workers = new ArrayList<Worker>();
	/**
	 * Kept in the same order as workers, so onWorkerSliceComplete can replace an entry by worker
	 * index; serialized to the "workers" column for resume.
	 */
	List<WorkerSlice> workerSlices = new ArrayList<WorkerSlice>();

	public static Context context;
	public boolean isSelect = false;
	public String error = "";
	
	
	/**
	 * Percent change since the last progress event; writeFile resets it after each event.
	 */
	private int progressInc = 0;
	private long doneInc = 0;//每1%更新一次
	

	/**
	 * Returns the cached text when it is set; otherwise it computes a speed from the milliseconds
	 * elapsed since LastTimeCalculateNetSpeed and restarts that clock.
	 */
	public String getNetSpeed() {
		String ret = "";
		if (!TextUtils.isEmpty(netSpeed)) {
			return netSpeed;
		}else {
		    ret = "";
		    long ct = System.currentTimeMillis() - LastTimeCalculateNetSpeed;
			if(ct>=0){
			    ret = calculateNetSpeed(ct,Config.NETSPEED_TIMER_INTERVAL_SEC);
			    LastTimeCalculateNetSpeed = System.currentTimeMillis();
			}
			return ret;
		}
	}

	
	public Task() {
	}
	
	public Task(DownloadData downloadData,int downloadQuality,DownloadData.StreamData streamData,int threadcount) {
		this.downloadData = downloadData;
		this.downloadQuality = downloadQuality;
		this.streamData = streamData;
		this.threadcount = threadcount;
	}

	/**
	 * Start time of the current speed interval; set when the timer starts and after each
	 * computation in getNetSpeed.
	 */
	Long LastTimeCalculateNetSpeed = 0L;
	/**
	 * The first call only stores done as a baseline and yields an empty string. Later calls with
	 * ct > 0 give bytes per second, e.g. 3,000,000 bytes over ct = 2000 ms gives 1,500,000. The
	 * timer passes ct = -1, so the byte delta is divided by difsecond instead.
	 */
	private String calculateNetSpeed(long ct,int difsecond) {
		if (last == -1) {
			last = done;
			netSpeed = "";
		} else {
			int speed = 0;
			if(ct>0){
				speed = (int) ((float)(done - last) / (ct/1000.0f));
			}else if(difsecond>0){
				speed = (int) (done - last)/difsecond;
			}
			netSpeed = ContentUtils.formatFileSize(speed, true,false) + "/s";
			last = done;
		}
		return netSpeed;
	}
	
	private void starNetSpeedTimer(){
		if(timer == null){
			timer = new Timer();
		}
		try{
			netSpeedTask = new NetSpeedTask();
			// Fires after 2000 ms and then every 2000 ms on the Timer's own thread, so speed
			// events come from that thread.
			timer.schedule(netSpeedTask, 2000, 2000);
			LastTimeCalculateNetSpeed = System.currentTimeMillis(); 
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private class NetSpeedTask extends TimerTask {
		@Override
		public void run() {
			calculate();
		}
		public void calculate(){
			calculateNetSpeed(-1,Config.NETSPEED_TIMER_INTERVAL_SEC);
			notifyEvent(EVENT_GET_NET_SPEED, null, null, netSpeed);
		}
	}
	
	private void cancleNetSpeedTimer(){
		addMarker("cancleNetSpeedTimer");
		if(netSpeedTask!= null){
			// After cancelling, one last calculation pushes the final speed to the UI. The Timer
			// and its thread end too; the next start makes a new one.
			netSpeedTask.cancel();
			netSpeedTask.calculate();
			netSpeedTask = null;
		}
		if(timer != null){
			timer.cancel();
			timer = null;
		}
	}
	
	/**
	 * The pending refreshAndStart run; start() checks it to avoid a second submission and stop()
	 * cancels it.
	 */
	private Future<?> future;

	/**
	 * The executor is adopted only on the first call. add chooses between RUNNING_PRE and WAIT,
	 * but both paths submit refreshAndStart.
	 */
	public void start(ExecutorService executorService,boolean add) {
		if (this.executorService == null) {
			this.executorService = executorService;
		}
		addMarker("start task in "+ add);
		if (_id < 0) {
			insertData();
		}

		// _id is still negative only if insertData could not get a row id, so the task goes to
		// ERROR without submitting work.
		if (_id < 0) {
			//出错了提示
			error = "本地数据添加失败";
			setStat(EStat.STAT_ERROR);
		} else {
			setStat(add?EStat.STAT_RUNNING_PRE:EStat.STAT_WAIT);

			// Resubmits only when no earlier run is still pending.
			if (future == null || future.isDone() || future.isCancelled()) {
				future = this.executorService.submit(new Runnable() {

					@Override
					public void run() {
						refreshAndStart();
					}
				});
			}
		}
	}

	/**
	 * This method and the three after it set the state before stop(). setStat then persists the
	 * row, or deletes it for STAT_DELETE, while workers are still being stopped.
	 */
	public void waitInQueue() {
		addMarker("waitInQueue in ");
		setStat(EStat.STAT_WAIT);
		stop();
	}

	public void waitForNetwork() {
		addMarker("waitForNetwork in ");
		setStat(EStat.STAT_RUNNING_WAIT);
		stop();
	}

	public void pause() {
		addMarker("pause in ");
		setStat(EStat.STAT_PAUSE);
		stop();
	}

	public void delete() {
		addMarker("delete in ");
		setStat(EStat.STAT_DELETE);
		stop();
	}

	/**
	 * checkStorage reports its own error. getDestUrl(null) runs on the executor thread, so a
	 * configured URL factory is loaded before any worker starts.
	 */
	public void refreshAndStart() {
		if(checkStorage()){
			getDestUrl(null);
			start();
		}
	}

	private void start() {
		addMarker("start in");
		if (createAndDispatchAllWorker()) {
			addMarker("start all worker");
			startWorkers();
		} else {
			addMarker("start none worker");
			stopByError("没有下载任务");
		}
	}

	/**
	 * Stops and releases every worker, interrupts the pending run if it is still going, and
	 * releases downloadData's resources.
	 */
	private void stop() {
		addMarker("stop in");
		stopWorkers();
		if (future != null) {
			if (future.isDone()) {
				addMarker("stop  future isDone");
			}else if (future.isCancelled()) {
				addMarker("stop  future isCancelled");
			}else{
				addMarker("stop  future cancle");
				future.cancel(true);
			}
			future = null;
		} else {
			addMarker("stop  future  null");
		}
		downloadData.release();
	}

	private void completeFoucs() {
		addMarker("completeFoucs in ");
		setStat(EStat.STAT_COMPLETE);
		stop();
	}

	/****************************************
	 * 文件下载记录相关
	 * **************************************/

	
	public static void deleteAllData() {
		context.getContentResolver().delete(uri, null, null);
	}

	public static void deleteData(int _id) {
		context.getContentResolver().delete(ContentUris.withAppendedId(uri, _id),null,null);
	}
	
	public static void deleteAllCompletedData() {
		// The stat column stores EStat ordinals, so reordering EStat changes which rows this
		// matches.
		context.getContentResolver().delete(uri, "stat=?", new String[]{String.valueOf(EStat.STAT_COMPLETE.ordinal())});
	}
	
	private void deleteData() {
		// A row id of zero or below means the task was never inserted.
		if (_id <= 0) {
			addMarker("deleteData _id invalid " + _id, true);
			return;
		}
		addMarker("deleteData" + _id);
		context.getContentResolver().delete(ContentUris.withAppendedId(uri, _id),null,null);
	}

	private void updateData() {
		if (_id <= 0) {
			addMarker("updateData _id invalid " + _id, true);
			return;
		}
		addMarker("updateData " + _id);
		context.getContentResolver().update(ContentUris.withAppendedId(uri, _id),genUpdateContentValues(),null,null);
	}

	private void insertData() {
		addMarker("insertData");
		Uri ret = context.getContentResolver().insert(uri,genInsertContentValues());
		// The row id is taken from the URI the provider returns.
		_id = ContentUris.parseId(ret);
		if (_id <= 0) {
			addMarker("insertData return _id invalid " + _id, true);
		} else {
			addMarker("insertData return " + _id);
		}
	}

	/**
	 * Restores a task from a provider row. Column names must match those written by
	 * genInsertContentValues and genUpdateContentValues. The stream data is registered under the
	 * saved quality, and saved worker slices are rebuilt from the JSON array; entries that are not
	 * objects are skipped.
	 */
	public Task parseCursor(Cursor cursor) {
		if(downloadData == null){
		    downloadData = new DownloadData();
		}
		if(streamData == null){
			streamData = new DownloadData.StreamData();
		}
		downloadData.id = cursor.getString(cursor.getColumnIndex("taskid"));
		downloadData.title = cursor.getString(cursor.getColumnIndex("title"));
		downloadData.urlFactoryClz = cursor.getString(cursor.getColumnIndex("urlfactory"));
		streamData.thumb = cursor.getString(cursor.getColumnIndex("thumb"));
		downloadData.saveDir = cursor.getString(cursor.getColumnIndex("savefile"));
		_id = cursor.getLong(cursor.getColumnIndex("_id"));
		streamData.fileSize = cursor.getLong(cursor.getColumnIndex("filezie"));
		done = cursor.getLong(cursor.getColumnIndex("done"));
		threadcount = cursor.getInt(cursor.getColumnIndex("threadcount"));
		streamData.sliceNum = cursor.getInt(cursor.getColumnIndex("slicenum"));
		nextWorkSliceNo = cursor.getInt(cursor.getColumnIndex("workersq"));
		downloadQuality = cursor.getInt(cursor.getColumnIndex("quality"));
		stat = EStat.get(cursor.getInt(cursor.getColumnIndex("stat")));
		progress = cursor.getInt(cursor.getColumnIndex("progress"));
		String durs = cursor.getString(cursor.getColumnIndex("slicedur"));
		JSONArray durArray = JSONUtils.parseJSONArray(durs, new JSONArray());
		streamData.setDurs(durArray);
		downloadData.addData(downloadQuality, streamData);
		
		workerSlices.clear();
		String workerstr = cursor.getString(cursor.getColumnIndex("workers"));
		addMarker("db workerstr = " + workerstr, true);
		if(!TextUtils.isEmpty(workerstr)){
			JSONArray arry = JSONUtils.parseJSONArray(workerstr, new JSONArray());
			addMarker("db workerstr = " + arry, true);
			for (int i = 0; i < arry.length(); i++) {
				JSONObject jo = JSONUtils.getArrayJSONObject(arry, i, null);
				if (jo != null) {
					workerSlices.add(new WorkerSlice().parseJSON(jo));
				}
			}
		}
		
		return this;
	}
	
	/**
	 * Writes the static fields for a new row. "workers" starts empty and progress and done are not
	 * written, so the row uses whatever defaults the provider gives.
	 */
	private ContentValues genInsertContentValues() {
		ContentValues value = new ContentValues();
		value.put("stat", stat == null ? 0 : stat.ordinal());
		value.put("taskid", downloadData.id);
		value.put("title", downloadData.title);
		value.put("savefile", downloadData.saveDir);
		value.put("threadcount", threadcount);
		value.put("filezie", streamData.fileSize);
		value.put("workers", "");
		value.put("urlfactory", downloadData.urlFactoryClz);
		value.put("thumb", streamData.thumb);
		value.put("quality", downloadQuality);
		value.put("workersq", nextWorkSliceNo);
		value.put("slicenum", streamData.sliceNum);
		value.put("slicedur", new JSONArray(streamData.durs).toString());
		return value;
	}

	/**
	 * Writes only the fields that change during a download. Null slots are skipped, so the stored
	 * array holds only slices still assigned.
	 */
	private ContentValues genUpdateContentValues() {
		ContentValues value = new ContentValues();
		JSONArray jsonArray = new JSONArray();
		for (WorkerSlice w : workerSlices) {
			if(w!=null){
				jsonArray.put(w.toJSON());
			}
		}
		value.put("workers", jsonArray.toString());
		value.put("stat", stat.ordinal());
		value.put("progress", progress);
		value.put("done", done);
		value.put("workersq", nextWorkSliceNo);
		addMarker("updateData = "+value.toString());
		return value;
	}

	private static final int EVENT_CHANGE_STAT = 1;
	private static final int EVENT_PROGESS = 2;
	private static final int EVENT_GET_NET_SPEED = 3;
	public EventListener listener;

	/**
	 * Posts the event with its extras to uiHandler, then persists on the calling thread. A state
	 * change updates the row, or deletes it for STAT_DELETE. A progress event updates it only at
	 * multiples of ten percent, e.g. 10, 20 or 30.
	 */
	protected void notifyEvent(int ret, Integer extInt, Long extLong,
			String extStr) {
		Message msg = Message.obtain(uiHandler, ret);
		Bundle bundle = new Bundle();
		if(extLong != null){
			bundle.putLong(Config.MSG_EXT_LONG, extLong);
		}
		if(extInt!= null){
			bundle.putInt(Config.MSG_EXT_INT, extInt);
		}
		if(extStr!= null){
			bundle.putString(Config.MSG_EXT_STR, extStr);
		}
		if(downloadData.id!= null){
			bundle.putString(Config.MSG_TASK_ID, downloadData.id);
		}
		msg.setData(bundle);
		msg.sendToTarget();

		switch (ret) {
		case EVENT_CHANGE_STAT:
			if (isDelete()) {
				deleteData();
			} else {
				updateData();
			}
			break;
		case EVENT_PROGESS:
			if (extInt % 10 == 0) {
				updateData();
			}
			break;
		}
	}

	/**
	 * For each of threadcount slots, it reuses the next non-null saved slice (j skips null
	 * entries) or else takes a fresh one, and stops early when none is left. Example with
	 * threadcount 3 and saved [A, null]: slot 0 gets A, slots 1 and 2 get fresh slices.
	 * workerSlices is then rebuilt in worker order.
	 */
	private boolean createAndDispatchAllWorker() {
		addMarker("createAndDispatchAllWorker");
		workers.clear();
		WorkerSlice slice = null;
		for (int i = 0, j = 0; i < threadcount; i++) {
			slice = null;
			while (j < workerSlices.size()) {
				slice = workerSlices.get(j);
				addMarker("old workslice " + (slice != null?slice.toJSON():"null"));
				if(slice != null)break;
				j++;
			}
			if(slice == null){
				slice = getNextWorkSlice();//得到下个work 切片
				addMarker("new workslice " + (slice != null?slice.toJSON():"null"));
			}
			if (slice != null) {
				Worker worker = new Worker(this, i);
				worker.setWorkSlice(slice);
				workers.add(worker);
				j++;
			}else{
				break;
			}
		}
		workerSlices.clear();
		for(Worker worker:workers){
			workerSlices.add(worker.slice);
		}
		return workers.size() > 0;
	}

	/**
	 * Synchronized because workers finishing at the same time all call it through
	 * onWorkerSliceComplete. The counter advances only when a slice exists.
	 */
	private synchronized WorkerSlice getNextWorkSlice() {
		WorkerSlice ws = getWorkSlice(nextWorkSliceNo);
		if(ws!=null){
			nextWorkSliceNo++;
		}
		return ws;
	}
	
	/**
	 * Large stream slices are split into threadcount worker slices, small ones map to a single worker slice.
	 * @param index 从0开始的所有切片序号
	 */
	private WorkerSlice getWorkSlice(int index) {
		WorkerSlice rws = null;
		int i = 0;
		for (DownloadData.StreamSlice ss : streamData.getSlices()) {
			// A large slice (duration over 50 or size over 10240*1024 = 10,485,760 bytes) takes
			// threadcount consecutive indices; a small one takes one. With threadcount 3 and
			// slices small S0, large L1, small S2, the indices are S0=0, L1=1..3 and S2=4.
			if(ss.duration>50f || ss.fileSize > 10240*1024){
				// The index falls outside this large slice's block, so the running count skips
				// past the block.
				if(i > index || i + threadcount <= index){
					i += threadcount;
					continue;
				}else{
					// With L1 of 12,000,001 bytes, step is 4,000,000; index 3 is part 2, starting
					// at 8,000,000. Because it is the last part, its end becomes 12,000,001, which
					// takes in the remainder byte.
					long step = ss.fileSize / threadcount;
					int part = index - i;
					long start = step * part;
					long end = start + step;
					if(end>ss.fileSize){
						end = ss.fileSize;
					}
					
					// 剩余区间
					if(part == threadcount - 1){
						end = ss.fileSize;
					}
					rws = new WorkerSlice(ss, start, end, index);
					break;
				}
			}else{
				if(i == index){
					rws = new WorkerSlice(ss, 0, ss.fileSize, index);
					break;
				}else{
					i++;
					continue;
				}
			}
		}
		return rws;
	}

	/**
	 * completeindex is the worker's position in workerSlices. At 100 percent the task completes;
	 * otherwise the worker gets the next slice and downloads again, or its slot becomes null and
	 * the worker stays idle.
	 */
	public void onWorkerSliceComplete(Worker worker,
			int completeindex) {
		showDetail();
		if (progress >= 100) {
			addMarker("STAT_COMPLETE " + completeindex, true);
			setStat(EStat.STAT_COMPLETE);
		} else {
			WorkerSlice next = getNextWorkSlice();
			if(next == null){
				//worker slot is empty
				workerSlices.set(completeindex, null);
			}else{
				workerSlices.set(completeindex, next);
				addMarker("start next = " + next.toJSON(), true);
				worker.setWorkSlice(next);
				worker.download();
			}
		}
	}
	
	private boolean checkStorage(){
		StorageUtils.StorageCard cardinfo = StorageUtils.size(context, 
				Environment.getExternalStorageDirectory().getPath());
		
		boolean ret = true;
		// Fails only when fileSize exceeds the available space plus 5 MiB (5,242,880 bytes).
		if(streamData.fileSize > cardinfo.availableSize + 5*1024*1024)
		{
			   // 空间不足错误
			stopByError("存储不足");
			ret = false;
		}
		return ret;
	}

	/**
	 * @param isDeleleOld
	 *            是否需要移除旧文件
	 * @return 是否是新文件
	 */
	private boolean createFile(boolean isDeleleOld, DownloadData.StreamSlice streamSlice) {
		boolean newFile = true;
		try {
			File file = new File(downloadData.getSaveFilePath(streamSlice.seqNo));
			if (file.exists()) {
				if (!isDeleleOld && file.length() == streamSlice.fileSize) {
					newFile = false;
				} else {
					file.delete();
				}
			}
			streamSlice.randomAccessFile = new RandomAccessFile(file, "rw");
			if (newFile) {
				streamSlice.randomAccessFile.setLength(streamSlice.fileSize);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			stopByError("本地文件创建失败");
		} catch (Exception e) {
			e.printStackTrace();
			stopByError("本地文件创建失败");
		}
		
		StorageUtils.StorageCard cardinfo = StorageUtils.size(context, 
				Environment.getExternalStorageDirectory().getPath());
		
		// A second space check, per slice, with a 1000 KiB margin.
		if(streamSlice.fileSize > cardinfo.availableSize + 1000*1024)
		{
			   // 空间不足错误
			stopByError("存储不足");
		}
		
		return newFile;
	}

	private void startWorkers() {
		for (Worker worker : workers) {
			worker.start(executorService);
		}
	}
	
	/**
	 * All workers are stopped before any is released, and then the list is emptied.
	 */
	private void stopWorkers(){
		for (Worker worker : workers) {
			worker.stop();
		}
		for (Worker worker : workers) {
			worker.release();
		}
		workers.clear();
	}

	/**
	 * @return not complete qith error
	 */
	public boolean writeFile(WorkerSlice workSlice, long curr,
			byte[] buff, int offest, int len, int workerId) {
		if(workSlice.streamSlice == null){
			return false;
		}
		synchronized (workSlice.streamSlice) {
			if (isComplete()) {
				completeFoucs();
				return false;
			}
			if(isDownload_PRE()){
				setStat(EStat.STAT_RUNNING);
			}
			if(!isDownloading()){
				addMarker("task is not running", true);
				return false;
			}
			if (workSlice.streamSlice.randomAccessFile == null) {
				createFile(false, workSlice.streamSlice);
			}
			if (workSlice.streamSlice.randomAccessFile == null) {
				return false;
			}
			try {
				workSlice.streamSlice.randomAccessFile.seek(curr);
				workSlice.streamSlice.randomAccessFile.write(buff, offest, len);
			} catch (IOException e) {
				e.printStackTrace();
				addMarker("writeFile error "+e.getClass().getName()+" "+e.getMessage(), true);
				return false;
			}
			
		}
		
		// Counters change under the task lock. progress is done * 100 / fileSize, e.g. 5,300,000
		// of 10,000,000 gives 53. An event fires once the percent has risen by at least one, or at
		// 100.
		synchronized (this) {
			
			done += len - offest;
			doneInc += len - offest;
			
			
			int newprogress = (int) (done * 100 / streamData.fileSize);
			progressInc += newprogress - progress;
			progress = newprogress;
			if (progressInc >= 1 || progress >= 100) {
				notifyEvent(EVENT_PROGESS, progress, doneInc, null);
				doneInc = 0;
				progressInc = 0;
			}

			return true;
		}
	}

	/**
	 * Does nothing when the state is unchanged. RUNNING starts the speed timer; COMPLETE cancels
	 * it, drops all slices and stops, so the row is saved with no workers; any other state cancels
	 * the timer. The notification then persists the row.
	 */
	private void setStat(EStat nextStat) {
		if(stat != nextStat){
			addMarker("stat change " + stat.desc + " => " + nextStat.desc);
			stat = nextStat;
	
			switch(stat){
				case STAT_RUNNING:
					starNetSpeedTimer();
					break;
				case STAT_COMPLETE:
					cancleNetSpeedTimer();
					workerSlices.clear();
					stop();
					break;
				default:
					cancleNetSpeedTimer();
					break;
			}
			notifyEvent(EVENT_CHANGE_STAT, stat.ordinal(), null, null);
		}
	}
	
	/**
	 * Sets the state directly, with no notification and no write to the provider.
	 */
	public void setWaitAfterLoad(){
		stat = EStat.STAT_WAIT;
	}

	public boolean isDelete() {
		return stat == EStat.STAT_DELETE;
	}

	/**
	 * True for RUNNING_PRE, RUNNING and RUNNING_WAIT.
	 */
	public boolean isDownload() {
		return isDownload_PRE() || isDownloading() || isDownloadWaitNet();
	}
	
	public boolean isDownloadWaitNet() {
		return stat == EStat.STAT_RUNNING_WAIT;
	}
	
	public boolean isDownload_PRE() {
		return stat == EStat.STAT_RUNNING_PRE;
	}
	
	public boolean isDownloading() {
		return stat == EStat.STAT_RUNNING;
	}

	public boolean isWaiting() {
		return stat == EStat.STAT_WAIT;
	}

	public boolean isComplete() {
		return stat == EStat.STAT_COMPLETE;
	}

	public boolean isPause() {
		return stat == EStat.STAT_PAUSE;
	}

	public boolean isInDownloadingList() {
		return stat != EStat.STAT_COMPLETE && stat != EStat.STAT_DELETE;
	}

	/**
	 * Passing exactly one flag logs at error level; the flag's value is not read.
	 */
	protected void addMarker(Object m, boolean... error) {
		if(error!=null && error.length==1){
			Log.e(TAG, "task marker = " + m.toString());
		}else{
			Log.d(TAG, "task marker = " + m.toString());
		}
	}

	public void showDetail() {
		addMarker(getDetail());
	}

	public String getDetail(){
		String msg = "\ntotal=" + netSpeed;
		msg += "\nfilesize=" + streamData.fileSize + " progress="
				+ progress + " done=" + done;
		for (Worker worker : workers) {
			msg += "\n worker[" + worker.index + "]="+worker.calculateNetSpeed();
			msg += " " + worker + " ";
		}
		return msg;
	}
	
	@Override
	public String toString(){
		return getDetail();
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(downloadData.id) && !TextUtils.isEmpty(downloadData.saveDir);
	}

	public IUrlFactory urlFactory =null;
	public Long lastRrefreshUrlTime = 0L;
	/**
	 * Off the main thread, when a factory class name is set, the factory is loaded once by
	 * reflection under double-checked locking and builds the URL. If loading fails, the result is
	 * "". Otherwise it returns the slice's own URL, or "" when the slice is null.
	 */
	public String getDestUrl(final WorkerSlice workerSlice) {
		String ret = "";
		if(!TextUtils.isEmpty(downloadData.urlFactoryClz) && Looper.myLooper() != Looper.getMainLooper()){
			if(urlFactory == null){
				synchronized (this) {
					if(urlFactory == null){
						try {
							ClassLoader loader= this.getClass().getClassLoader();
							Class<?> clz = loader.loadClass(downloadData.urlFactoryClz);
							urlFactory = (IUrlFactory) clz.newInstance();
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
					}
				}
			}
			if(urlFactory == null){
				ret = "";
			}else{
				ret = urlFactory.getDownloadUrl(this,workerSlice);
			}
		}else{
			if(workerSlice != null){
				ret = workerSlice.streamSlice.url;
			}
		}
		return ret;
	}
	
	public void tellMeErrorInWorker(final int workerIndex) {
		// Checked once without the lock and again inside it, so only one error report acts when
		// several workers fail together.
		if(!isDownloading() && !isDownload_PRE())return;
		synchronized (this) {
			if(!isDownloading() && !isDownload_PRE())return;
			// With a usable network, the failure counts as a download error; otherwise the task
			// waits for the network.
			if(NetWorkUtils.hasInternet() && (!Config.getOnlyWifiDownLoad() || NetWorkUtils.isWifi())){
				stopByError("下载错误");
			}else{
				addMarker("no wifi can not download", true);
				setStat(EStat.STAT_RUNNING_WAIT);
			}
		}
	}
	
	public void tellMeErrorInWorkerNoNet(final int workerIndex) {
		if(!isDownloading() && !isDownload_PRE())return;
		addMarker("no wifi can not download", true);
		setStat(EStat.STAT_RUNNING_WAIT);
	}
	
	/**
	 * Workers are halted before ERROR is set and persisted.
	 */
	public void stopByError(String error) {
		addMarker("stopByError " + error, true);
		this.error = error;
		stop();
		setStat(EStat.STAT_ERROR);
	}
}
