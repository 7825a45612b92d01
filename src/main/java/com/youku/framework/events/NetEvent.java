package com.youku.framework.events;

/**
 * Posted on EventBus when the network connection changes.
 */
public class NetEvent {
    public boolean connected;

    public NetEvent(boolean connected) {
        this.connected = connected;
    }
}
