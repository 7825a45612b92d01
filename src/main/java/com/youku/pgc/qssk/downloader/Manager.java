/*
 * Keeps one shared download manager that loads saved tasks, queues new ones and keeps running
 * tasks in runningList, whose size is checked against Config.MAX_TASK_RUNNING before a task is
 * started with true. Tasks post state, progress and speed messages to the main-thread handler. The
 * handler moves finished tasks from the downloading collections to the downloaded ones, drops
 * failed ones from runningList, starts the next waiting task and forwards each event to the
 * registered listeners. A NetWorkHelper subclass listens for connectivity broadcasts while work
 * runs: a usable network restarts unpaused tasks, and losing it sends running tasks into a network
 * wait.
 */
package com.youku.pgc.qssk.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.youku.framework.utils.Log;
import com.youku.pgc.qssk.downloader.core.EStat;
import com.youku.pgc.qssk.downloader.core.EventListener;
import com.youku.pgc.qssk.downloader.core.Task;
import com.youku.pgc.qssk.downloader.modle.DownloadContentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Manager {
	static final String TAG = "MyDownloadManager";
	/**
	 * Keyed by downloadData.id and kept in step with Downloadinglist: every add or remove here is
	 * paired with one there.
	 */
	Map<String, Task> DownloadingTasks = new LinkedHashMap<String, Task>();
	/**
	 * Keyed by downloadData.id; filled together with Downloadedlist.
	 */
	Map<String, Task> DownloadedTasks = new LinkedHashMap<String, Task>();
	public List<Task> Downloadinglist = new ArrayList<Task>();
	public List<Task> Downloadedlist = new ArrayList<Task>();
	static Manager instance;
	/**
	 * Byte total: loaded tasks add their sizes or done counts, each progress message adds its
	 * extLong, and a delete subtracts the task's done, flooring at zero.
	 */
	public long done = 0;
	NetWorkHelper netWorkHelper;

	List<Task> runningList = new LinkedList<Task>();
	Context context;

	ExecutorService executorService = Executors.newCachedThreadPool();

	private Manager(Context cxt) {
		addMarker("create");
		// Task's static context and uiHandler are set before any task is loaded or started, so
		// every task posts its messages to this manager's handler.
		this.context = cxt.getApplicationContext();
		Task.context = context;
		Task.uiHandler = handler;
		// The helper exists from the start: a task submitted before the delayed init registers it.
		createNetWorkHelper();

		// 加载网络
		handler.postDelayed(new Runnable() {
			public void run() {
				// The load waits one second on the main looper and is then handed to the pool, so
				// it runs off the main thread.
				executorService.submit(new Runnable() {

					@Override
					public void run() {
						init();
					}
				});
			}
		}, 1000);
	}

	/**
	 * Creates the instance on the first call; later calls return it and ignore their context.
	 */
	public static Manager getInstance(Context context) {
		if (instance == null) {
			instance = new Manager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Each loader clears its own collections before filling them, and both add to done.
	 */
	private void init() {
		addMarker("init in");

		loadDownloadingData();
		loadDownloadedData();
	}

	private void createNetWorkHelper() {
		netWorkHelper = new NetWorkHelper(context) {
			@Override
			public void onNetWorkChange(boolean hasInternetOld,
					boolean isWIFIOld, boolean hasInternetNew, boolean isWIFINew) {
				addMarker("onNetWorkChange " + hasInternetOld + " " + isWIFIOld
						+ " " + hasInternetNew + " " + isWIFINew);
				// The network is usable when connected and either the Wi-Fi-only setting is off or
				// the new network is Wi-Fi; otherwise running tasks are told to wait.
				if (hasInternetNew
						&& (!Config.getOnlyWifiDownLoad() || isWIFINew)) {
					if (hasInternetNew
							&& (!Config.getOnlyWifiDownLoad() || isWIFINew)) {
						startAfterNetChange();
					}
				} else {
					waitAfterNetchange();
				}
			}
		};
	}

	private void loadDownloadedData() {
		DownloadedTasks.clear();
		Downloadedlist.clear();

		List<Task> tasks = DownloadContentUtils.loadDownloadedTask(context);
		if (tasks != null && tasks.size() > 0) {
			addMarker("init has downloaded local data1 \n");
			for (Task task : tasks) {
				// Only valid, complete tasks are kept; each adds its stream file size to done.
				if (task.isValid() && task.isComplete()) {
					Downloadedlist.add(task);
					DownloadedTasks.put(task.downloadData.id, task);
					done += task.streamData.fileSize;
				}
			}
			addMarker("init has downloaded local data2 \n" + printList(Downloadedlist));
		} else {
			addMarker("init has downloaded no local data3");
		}
	}

	private void loadDownloadingData() {

		boolean needStrart = false;

		Downloadinglist.clear();
		DownloadingTasks.clear();

		List<Task> tasks = DownloadContentUtils.loadDownloadingTask(context);
		if (tasks != null && tasks.size() > 0) {
			addMarker("init has downloading local data1 \n");
			for (Task task : tasks) {
				// Valid tasks still in the downloading list are kept; unfinished, unpaused ones
				// are marked waiting and put into runningList.
				if (task.isValid() && task.isInDownloadingList()) {
					Downloadinglist.add(task);
					DownloadingTasks.put(task.downloadData.id, task);
					done += task.done;
					if (!task.isComplete() && !task.isPause()) {
						task.setWaitAfterLoad();
						needStrart = true;
						runningList.add(task);
					}
				}
			}
			addMarker("init has downloading local data2 \n" + printList(Downloadinglist));
		} else {
			addMarker("init has downloading no local data3");
		}
		// These tasks are only marked waiting here; the receiver's callback is what later calls
		// startAfterNetChange on them.
		if (needStrart || runningList.size() > 0) {
			netWorkHelper.work();
		}
	}

	/**
	 * Only tasks holding a slot are told to wait; queued tasks are left as they are.
	 */
	private void waitAfterNetchange() {
		addMarker("waitAfterNetchange");
		for (Task task : runningList) {
			task.waitForNetwork();
		}
	}

	private void startAfterNetChange() {
		addMarker("startAfterNetChange");
		// Unpaused, unfinished tasks go through startTaskIfIdle in list order, so the first fill
		// the free slots and the rest are started with false.
		for (Task task : Downloadinglist) {
			if (!task.isPause() && !task.isComplete()) {
				startTaskIfIdle(task);
			}
		}
	}

	/**
	 * Checks downloading tasks first, then downloaded ones; returns null when the id is in
	 * neither.
	 */
	public Task getTaskByTaskid(String taskid) {
		Task task = DownloadingTasks.get(taskid);
		if (task == null) {
			task = DownloadedTasks.get(taskid);
		}
		return task;
	}

	public void submit(Task task) {
		addMarker("submit task" + task);
		// An id that already belongs to a complete task is ignored; if an entry exists, the
		// existing Task object is started instead of the one passed in.
		Task old = getTaskByTaskid(task.downloadData.id);
		if (old == null || !old.isComplete()) {
			if (!DownloadingTasks.containsKey(task.downloadData.id)) {
				DownloadingTasks.put(task.downloadData.id, task);
				Downloadinglist.add(task);
			}
			startTaskIfIdle(old != null ? old : task);
		}
	}

	private void startTaskIfIdle(Task task) {

		// A task already holding a slot keeps it only while downloading or in its pre-download
		// state; otherwise its stale slot is dropped and it competes again. With one slot taken, a
		// second task is started with false instead of true.
		if (runningList.contains(task)) {
			if (task.isDownloading() || task.isDownload_PRE()) {
				addMarker("startTaskIfIdle download is running" + task);
				return;
			} else {
				runningList.remove(task);
			}
		}
		if (runningList.size() < Config.MAX_TASK_RUNNING) {
			addMarker("startTaskIfIdle download " + task);
			runningList.add(task);
			task.start(executorService, true);
			netWorkHelper.work();
		} else {
			addMarker("startTaskIfIdle wait " + task);
			task.start(executorService, false);
		}
	}

	/**
	 * Only a task in the download state is put back in the queue and removed from runningList.
	 */
	private void waitTask(String taskid) {
		Task task = getTaskByTaskid(taskid);
		if (task != null && task.isDownload()) {
			task.waitInQueue();
			runningList.remove(task);
		}
	}

	/**
	 * When slots are full, the last task in runningList is removed from it and, if downloading,
	 * put back in the queue, which frees a slot for this task.
	 */
	private void startTaskFocus(Task task) {
		if (runningList.size() >= Config.MAX_TASK_RUNNING) {
			if (runningList.size() > 0) {
				Task preempted = runningList.remove(runningList.size() - 1);
				waitTask(preempted.downloadData.id);
			}

		}
		if (runningList.size() < Config.MAX_TASK_RUNNING) {
			runningList.add(task);
			task.start(executorService, true);
			netWorkHelper.work();
		}
	}

	/**
	 * The looked-up task is passed straight to startTaskFocus, so the id must belong to a known
	 * task.
	 */
	public void startTask(String taskid) {
		Task task = getTaskByTaskid(taskid);
		startTaskFocus(task);
	}

	/**
	 * Pausing frees the task's slot; startNext fills it only when startNext is true, which
	 * pauseAll never passes.
	 */
	public void pauseTask(String taskid, boolean startNext) {
		Task task = getTaskByTaskid(taskid);
		if (task != null) {
			task.pause();
			runningList.remove(task);
		}
		if (startNext) {
			startNext();
		}
	}

	public void deleteTask(String taskid) {
		deleteTask(getTaskByTaskid(taskid));
	}

	/**
	 * The task leaves all five collections before startNext runs, so it cannot be picked again;
	 * then its done bytes are subtracted and its saveDir removed, with any exception printed and
	 * otherwise ignored.
	 */
	private void deleteTask(Task task) {

		if (task != null) {
			task.delete();
			Downloadedlist.remove(task);
			DownloadedTasks.remove(task.downloadData.id);
			Downloadinglist.remove(task);
			DownloadingTasks.remove(task.downloadData.id);
			runningList.remove(task);
			startNext();

			done -= task.done;
			if (done < 0) {
				done = 0;
			}

			try {
				File file = new File(task.downloadData.saveDir);
				deleteFile(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Children go first because a directory must be empty to be deleted; a path that is neither a
	 * file nor a directory is left untouched.
	 */
	private static void deleteFile(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] childFile = file.listFiles();
			if (childFile == null || childFile.length == 0) {
				file.delete();
				return;
			}
			for (File f : childFile) {
				deleteFile(f);
			}
			file.delete();
		}
	}

	public void deleteTasks(List<String> taskids) {
		addMarker("deleteTasks = " + taskids);
		for (String taskid : taskids) {
			deleteTask(getTaskByTaskid(taskid));
		}
	}

	/**
	 * Walks Downloadinglist in order and force-starts waiting tasks until the slots are full; with
	 * one slot, only the first waiting task starts.
	 */
	private void startNext() {
		synchronized (runningList) {
			addMarker("manager marker = startNext");
			if (runningList.size() < Config.MAX_TASK_RUNNING) {
				for (Task task : Downloadinglist) {
					if (runningList.size() >= Config.MAX_TASK_RUNNING)
						break;
					if (task.isWaiting()) {
						startTaskFocus(task);
					}
				}
			}
		}
	}

	/**
	 * Logs at error level when exactly one flag is passed, whatever its value; with no flag the
	 * array is empty and debug level is used.
	 */
	protected void addMarker(final Object m, final boolean... isError) {
		if (isError != null && isError.length == 1) {
			Log.e(TAG, "manager marker = " + m);
		} else {
			Log.d(TAG, "manager marker = " + m);
		}
	}

	/**
	 * The duplicate check keeps a task from being listed twice as downloaded; the receiver is
	 * unregistered once nothing holds a slot.
	 */
	private void onComplete(String taskid) {
		addMarker("onComplete", true);
		Task task = getTaskByTaskid(taskid);
		if (task != null) {
			runningList.remove(task);
			DownloadingTasks.remove(task.downloadData.id);
			Downloadinglist.remove(task);
			DownloadedTasks.put(taskid, task);
			if (!Downloadedlist.contains(task)) {
				Downloadedlist.add(task);
			}
		}
		startNext();
		if (runningList.size() == 0) {
			netWorkHelper.unWork();
		}
	}

	/**
	 * A failed task stays in the downloading collections and only gives up its slot.
	 */
	private void onError(String taskid) {
		addMarker("onError", true);
		Task task = getTaskByTaskid(taskid);
		if (task != null)
			runningList.remove(task);
		startNext();
		if (runningList.size() == 0) {
			netWorkHelper.unWork();
		}
	}

	private String printList(List<?> list) {
		String msg = "\n";
		for (Object l : list) {
			msg += "\n" + l.toString();
		}
		return msg + "lines:" + list.size() + "\n";
	}

	/**
	 * Messages are handled on the main looper; Bundle keys missing from a message read as null, 0
	 * or 0L.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {

			String taskid = msg.getData().getString(Config.MSG_TASK_ID);
			String extStr = msg.getData().getString(Config.MSG_EXT_STR);
			int extInt = msg.getData().getInt(Config.MSG_EXT_INT);
			long extLong = msg.getData().getLong(Config.MSG_EXT_LONG);
			switch (msg.what) {
			case EventListener.RET_STAT:
				Log.d(TAG, "handleMessage stat => " + EStat.get(extInt).name());
				if (extInt == EStat.STAT_ERROR.ordinal()) {
					onError(taskid);
				}
				break;
			case EventListener.RET_PROGRESS:
				// Each progress message adds its extLong to done; a percentage of 100 in extInt
				// marks the task complete.
				done += extLong;
				Log.d(TAG, "handleMessage progress => " + extInt + " "
						+ extLong + " " + done);
				if (extInt == 100) {
					onComplete(taskid);
				}
				break;
			case EventListener.RET_NETSPEED:
				Log.d(TAG, "handleMessage netspeed => " + extStr);
				break;

			default:
				break;
			}
			// Every message, whatever its what, reaches the listeners after the manager's own
			// handling.
			notifyEvent(msg.what, extInt, extLong, extStr);
		};
	};
	/**
	 * Setting an existing key replaces its listener, while calls keep the order in which keys were
	 * first added.
	 */
	Map<String, EventListener> listenerMap = new LinkedHashMap<String, EventListener>();

	public void setDownloadEventListener(String key, EventListener l) {
		listenerMap.put(key, l);
	}

	protected void notifyEvent(int ret, Integer extInt, Long extLong,
			String extStr) {
		for (EventListener listener : listenerMap.values()) {
			listener.onEvent(ret, extInt, extLong, extStr);
		}
	}

	/**
	 * Unlike startAfterNetChange, this passes paused and finished tasks to startTaskIfIdle as
	 * well.
	 */
	public void startAll() {
		for (Task task : Downloadinglist) {
			startTaskIfIdle(task);
		}
	}

	public void pauseAll() {
		for (Task task : Downloadinglist) {
			pauseTask(task.downloadData.id, false);
		}

	}
}
