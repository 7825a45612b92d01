package com.youku.framework.events;

import android.content.Intent;

/**
 * An activity result relayed on EventBus. action is the request the screen was opened with and
 * hash the hashCode of the caller, so a listener can tell which result is its own.
 */
public class ActivityResultEvent {
    public int result;
    public int action;
    public int hash;
    public Intent data;

    public ActivityResultEvent(int result, int action, int hash, Intent data) {
        this.result = result;
        this.action = action;
        this.hash = hash;
        this.data = data;
    }
}
