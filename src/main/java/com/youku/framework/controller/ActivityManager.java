/*
 * Process-wide ordered list of live activities, the most recently created or resumed one last;
 * every method is synchronized on the single instance.
 */
package com.youku.framework.controller;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The stack of running activities, kept by BaseActivity's lifecycle. The last one is on top.
 */
public class ActivityManager {
    private static final ActivityManager sInstance = new ActivityManager();

    private final ArrayList<Activity> mActivities = new ArrayList<Activity>();

    public static ActivityManager getInstance() {
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        // Removing first keeps each activity in the list once and moves one already held to the
        // end.
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public synchronized Activity getLastActivity() {
        // Null when no activity is held.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }
}
