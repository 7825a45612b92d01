package com.youku.pgc.events;

public class VideoInfoEvent {
	public String videoId; // 视频id
}
