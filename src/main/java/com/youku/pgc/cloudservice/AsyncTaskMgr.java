package com.youku.pgc.cloudservice;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Jobs that must reach the server even when the network is away (a comment being posted): each
 * runs in the background at once, stays queued under its key until it succeeds, and the queue is
 * run again by executeAll() when the network comes back.
 */
public class AsyncTaskMgr {

	/** A queued job; run() is called off the main thread and returns true once it is done. */
	public static abstract class AsyncTask {
		public abstract boolean run();
	}

	static final Map<String, AsyncTask> sTasks = new LinkedHashMap<String, AsyncTask>();
	static final Set<AsyncTask> sRunning = new HashSet<AsyncTask>();
	static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

	/** Queues task under key (replacing the one queued there) and runs it. */
	public static void addTask(String key, AsyncTask task) {
		synchronized (sTasks) {
			sTasks.put(key, task);
		}
		execute(key, task);
	}

	public static void executeAll() {
		ArrayList<Map.Entry<String, AsyncTask>> tasks;
		synchronized (sTasks) {
			tasks = new ArrayList<Map.Entry<String, AsyncTask>>(sTasks.entrySet());
		}
		for (Map.Entry<String, AsyncTask> e : tasks) {
			execute(e.getKey(), e.getValue());
		}
	}

	/** Drops every queued job (another user signed in). */
	public static void resetAll() {
		synchronized (sTasks) {
			sTasks.clear();
		}
	}

	static void execute(final String key, final AsyncTask task) {
		synchronized (sTasks) {
			if (!sRunning.add(task)) {
				return;
			}
		}
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				boolean done = false;
				try {
					done = task.run();
				} catch (Exception e) {
					e.printStackTrace();
				}
				synchronized (sTasks) {
					sRunning.remove(task);
					if (done && sTasks.get(key) == task) {
						sTasks.remove(key);
					}
				}
			}
		});
	}
}
