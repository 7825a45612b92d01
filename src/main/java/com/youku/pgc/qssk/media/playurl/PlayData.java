/*
 * Holds what is known about one playable video: its id, quality, duration in milliseconds, a
 * direct url or a list of segments, plus request values and stream responses. When segments were
 * added with addSeg, getUrl turns them into one HLS-style playlist text using the stored duration;
 * otherwise it gives the direct url. PlayerUtils keeps instances keyed by video id.
 */
package com.youku.pgc.qssk.media.playurl;

import com.belnelia.sdk.opentools.player.entity.VideoLists;
import com.youku.pgc.cloudapi.video.CloudVideoResps;
import com.youku.pgc.cloudapi.video.VideoDefine;

import java.util.Vector;

public class PlayData {
	private String url; //直接地址，没有片段时由 getUrl 返回
	private Vector<ItemSeg> vSeg; //片段地址，不为空时 getUrl 拼成 m3u8 返回

	private String videoId;
	private VideoDefine.EQuality quality;
	private int duration;
	private String oip;
	private String sid;
	private String token;
	private long timestamp;
	private String src;
	private VideoLists videoLists;
	private CloudVideoResps.StreamResp stream;

	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * 有片段时返回拼好的m3u8，否则返回url
	 */
	public String getUrl() {
		// Example with duration 25000 and segments (10 s, a) and (15 s, b): the header says
		// TARGETDURATION:25000, then come "#EXTINF:10\na\n#EXTINF:15\nb\n" and the end-list line.
		// The duration is written in milliseconds, as stored.
		String m3u8 = "#PLSEXTM3U\n#EXT-X-TARGETDURATION:" + getDurationMills() + "\n#EXT-X-DISCONTINUITY\n";
		if (vSeg != null && vSeg.size() > 0) {
			for (int i = 0; i < vSeg.size(); i++) {
				m3u8 += "#EXTINF:" + vSeg.get(i).get_Seconds() + "\n";
				m3u8 += vSeg.get(i).get_Url() + "\n";
			}
			m3u8 += "#EXT-X-ENDLIST\n";
		}else{
			// With no segments the header is discarded and the plain url is returned, which is
			// null after clear() or if it was never set.
			m3u8 = url;
		}
		return m3u8;
	}

	public void setVid(String videoId) {
		this.videoId = videoId;
	}

	public String getVid() {
		return videoId;
	}

	public void setQuality(VideoDefine.EQuality quality) {
		this.quality = quality;
	}

	public VideoDefine.EQuality getQuality() {
		return this.quality;
	}

	/**
	 * Resets id, duration, url, segments, token, oip and sid; quality, timestamp, src, videoLists
	 * and stream keep their values.
	 */
	public void clear() {
		videoId = null;
		duration = 0;
		url = null;
		vSeg = null;
		token = null;
		oip = null;
		sid = null;
	}

	/**
	 * The list is created on the first add and keeps insertion order, which becomes playlist order
	 * in getUrl.
	 */
	public void addSeg(ItemSeg seg) {
		if (vSeg == null) {
			vSeg = new Vector<ItemSeg>();
		}
		vSeg.add(seg);
	}

	/**
	 * Returns the stored list itself, or null when no segment was added; changes made to it show
	 * up in getUrl.
	 */
	public Vector<ItemSeg> getvSeg() {
		return vSeg;
	}

	public void setDurationSecs(double s) {
		// Zero or negative leaves the old duration. 12.3456 s becomes 12345 ms because the cast
		// truncates; above about 2147483 s the cast saturates at Integer.MAX_VALUE.
		if (s<=0) return;
		duration = (int) (s*1000);
	}
	public void setDurationMills(int m){
		if (m>0) {
			duration = m;
		}
	}

	public int getDurationMills() {
		return duration;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getOip() {
		return oip;
	}

	public void setOip(String oip) {
		this.oip = oip;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}
	public VideoLists getVideoLists() {
		return videoLists;
	}

	public void setVideoLists(VideoLists videoLists) {
		this.videoLists = videoLists;
	}
	public CloudVideoResps.StreamResp getStream() {
		return stream;
	}

	public void setStream(CloudVideoResps.StreamResp stream) {
		this.stream = stream;
	}
}
