package com.youku.pgc.events;

/**
 * Posted on EventBus when the signed-in user's own info (e.g. the home background) changed here.
 */
public class UserInfoChangeEvent {
}
