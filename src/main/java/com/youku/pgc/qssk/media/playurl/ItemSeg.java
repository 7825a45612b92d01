package com.youku.pgc.qssk.media.playurl;

/**
 * One segment of a segmented play url: its address and length in seconds.
 */
public class ItemSeg {
	private final String url;
	private final double seconds;

	public ItemSeg(String url, double seconds) {
		this.url = url;
		this.seconds = seconds;
	}

	public String get_Url() {
		return url;
	}

	public double get_Seconds() {
		return seconds;
	}
}
