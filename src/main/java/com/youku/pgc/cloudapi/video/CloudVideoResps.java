/*
 * Turns stream-query JSON into plain field objects. StreamResp fills its "mp4", "ts" and "3gphd"
 * Stream lists through parseJSONArray2List. Each Stream builds its Slice list and CodeType from
 * nested objects. Every class keeps the JSONObject it parsed, so toJSON returns that same object.
 * Missing keys fall back to empty strings or zero. When the array named by fileExt is present,
 * parsing also builds a VideoLists and registers a PlayData with PlayerUtils, so
 * StreamResp.parseJSON has an effect beyond filling its own fields.
 */
package com.youku.pgc.cloudapi.video;

import com.belnelia.sdk.opentools.player.entity.VideoLists;
import com.youku.framework.utils.JSONUtils;
import com.youku.pgc.cloudapi.base.BaseRespObj;
import com.youku.pgc.qssk.media.playurl.PlayData;
import com.youku.pgc.qssk.media.playurl.PlayerUtils;
import com.youku.pgc.qssk.user.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudVideoResps {
	
	
	
	public static class CodeType extends BaseRespObj {
		
		public String acodec_type = "";
		public String ratio = "";
		public String vcodec_type = "";
		public String acodec_args = "";
		public String resolution = "";
		public int type;
		public String vcodec_args = "";
		public String muxer = "";
		
		/**
		 * Null until parseJSON receives a non-null object, so toJSON returns null before that.
		 */
		private JSONObject mRawData;
		
		@Override
		public JSONObject toJSON() {
			return mRawData;
		}

		@Override
		public BaseRespObj parseJSON(JSONObject json) {
			// A null argument leaves every field at its current value and still returns this.
			if (json != null) {
				mRawData = json;
				acodec_type = JSONUtils.getString(mRawData, "acodec_type", "");
				ratio = JSONUtils.getString(mRawData, "ratio", "");
				vcodec_type = JSONUtils.getString(mRawData, "vcodec_type", "");
				acodec_args = JSONUtils.getString(mRawData, "acodec_args", "");
				resolution = JSONUtils.getString(mRawData, "resolution", "");
				type = JSONUtils.getInt(mRawData, "type", 0);
				vcodec_args = JSONUtils.getString(mRawData, "vcodec_args", "");
				muxer = JSONUtils.getString(mRawData, "muxer", "");
			}
			return this;
		}
	}
	
	public static class Slice extends BaseRespObj {
		
		public double duration = 0.00;
		public String play_url = "";
		public long file_size = 0;
		public long start_time;
		public String seq_no = "";
		public int status;
		public String file_name = "";
		
		private JSONObject mRawData;
		
		@Override
		public JSONObject toJSON() {
			return mRawData;
		}

		@Override
		public BaseRespObj parseJSON(JSONObject json) {
			if (json != null) {
				mRawData = json;
				duration = JSONUtils.getDouble(mRawData, "duration", 0.00);
				play_url = JSONUtils.getString(mRawData, "play_url", "");
				file_size = JSONUtils.getLong(mRawData, "file_size", 0);
				seq_no = JSONUtils.getString(mRawData, "seq_no", "");
				status = JSONUtils.getInt(mRawData, "status", 0);
				start_time = JSONUtils.getLong(mRawData, "start_time", 0);
				file_name = JSONUtils.getString(mRawData, "file_name", "");
			}
			return this;
		}
	}
	
	public static class Stream extends BaseRespObj {
		
		public double duration = 0;
		public int source = 0;
		public int slice_num;
		public String post_url;
		public String m3u8;
		public ArrayList<Slice> slices = new ArrayList<CloudVideoResps.Slice>();
		public CodeType codetype = new CodeType();
		public VideoDefine.EQuality quality = VideoDefine.EQuality.SD;
		
		private JSONObject mRawData;
		
		@Override
		public JSONObject toJSON() {
			return mRawData;
		}

		@Override
		public BaseRespObj parseJSON(JSONObject json) {
			mRawData = json;
			duration = JSONUtils.getDouble(mRawData, "duration", 0);
			source = JSONUtils.getInt(mRawData, "source", 0);
			slice_num = JSONUtils.getInt(mRawData, "slice_num", 0);
			post_url = JSONUtils.getString(mRawData, "post_url", "");
			m3u8 = JSONUtils.getString(mRawData, "m3u8", "");
			JSONArray jSlices = JSONUtils.getJSONArray(mRawData, "slices", new JSONArray());
			// A missing or non-object slice entry becomes this empty object and still yields a
			// Slice with default fields; a missing "codetype" is parsed from the same object.
			JSONObject emptyObj = new JSONObject();
			for (int i = 0; i < jSlices.length(); ++i) {
				JSONObject jSlice = JSONUtils.getArrayJSONObject(jSlices, i, emptyObj);
				Slice slice = new Slice();
				// Hands the stream's own response to each slice before parsing it.
				slice.setJSONResp(resp);
				slice.parseJSON(jSlice);
				// slices is not cleared first, so parsing the same Stream twice appends the second
				// set after the first.
				slices.add(slice);
			}
			
			// "quality" is read as an ordinal of EQuality; -1 or any value of values().length or
			// more leaves the current quality, SD on a fresh object.
			int qualityIndex = JSONUtils.getInt(mRawData, "quality", 0);
			if (qualityIndex >= 0 && qualityIndex < VideoDefine.EQuality.values().length) {
				quality = VideoDefine.EQuality.values()[qualityIndex];
			}
			
			codetype.parseJSON(JSONUtils.getJSONObject(mRawData, "codetype", emptyObj));

			return this;
		}
	}
	
	public static class StreamResp extends BaseRespObj {
		
		/**
		 * Names the top-level array handed to VideoLists; with "ts" the same array feeds both the
		 * ts list and the player data.
		 */
		public String fileExt = "ts";
		
		public List<Stream> ts = new ArrayList<Stream>();
		public List<Stream> mp4 = new ArrayList<Stream>();
		public List<Stream> threegphd = new ArrayList<Stream>();
		public VideoLists videoLists;
		
		private JSONObject mRawData;
		
		@Override
		public JSONObject toJSON() {
			return mRawData;
		}

		@Override
		public BaseRespObj parseJSON(JSONObject json) {
			if (json != null) {
				mRawData = json;
				// Clearing first makes a repeat parse replace the lists rather than append to
				// them.
				ts.clear();
				mp4.clear();
				threegphd.clear();
				mp4.addAll(parseJSONArray2List(json, "mp4", new ArrayList<Stream>(), Stream.class));
				ts.addAll(parseJSONArray2List(json, "ts", new ArrayList<Stream>(), Stream.class));
				threegphd.addAll(parseJSONArray2List(json, "3gphd", new ArrayList<Stream>(), Stream.class));
				JSONArray data = JSONUtils.getJSONArray(json, fileExt, null);
				if (data != null) {
					videoLists = new VideoLists().parseJSON(data);
					// Thumbnails always load; auto-play follows the user's setting at parse time.
					videoLists.isAutoLoadThumb = true;
					videoLists.isAutoPlay = User.getAutoPlayVideoEnable();
					PlayData playData = new PlayData();
					playData.setStream(this);
					playData.setTimestamp(System.currentTimeMillis());
					playData.setVideoLists(videoLists);
					// The vid is the requested id only when the originating request was a
					// GetStream, otherwise the empty string.
					playData.setVid(resp.mReq instanceof CloudVideoReqs.GetStream
							? ((CloudVideoReqs.GetStream) resp.mReq)._id : "");
					PlayerUtils.addPlayData(playData);
				}
			}
			return this;
		}
		
		/**
		 * mp4 wins over 3gphd, and ts is never returned; null when both lists are empty.
		 */
		public List<Stream> getDownloadStream() {
			if (mp4 != null && mp4.size() > 0) {
				return mp4;
			}
			if (threegphd != null && threegphd.size() > 0) {
				return threegphd;
			}
			return null;
		}
	}
}
