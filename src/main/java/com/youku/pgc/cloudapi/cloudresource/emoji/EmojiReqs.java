package com.youku.pgc.cloudapi.cloudresource.emoji;

/**
 * An empty holder class with no fields, methods or nested request classes.
 */
public class EmojiReqs {
}
