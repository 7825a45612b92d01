package com.youku.pgc.events;

public class VideoInfoEvent {
	public String vidoeid; // 视频id
}
