/*
 * Static helpers around video playback: a per-video cache of PlayData, resolution of redirecting
 * links to a media file address, a play-address request that reports back through a Handler, and
 * text formatting of times and counts. requestPlayUrl sends a stream request and, on success, runs
 * a background task that only checks the cache. The task then posts a success or failure Message
 * whose obj is the video id and whose data bundle holds URL_CODE. The caches are plain static maps
 * shared by all callers.
 */
package com.youku.pgc.qssk.media.playurl;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.youku.framework.utils.JSONUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.video.CloudVideoReqs;
import com.youku.pgc.cloudapi.video.VideoDefine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONObject;

public class PlayerUtils {
	public final static String FLASH_PLAY_MODE = "flash_play_mode";

	private final static String TAG = "PlayerUtils";
	private final static int TIMETOLERANCE = 1000 * 60 * 30;
	/**
	 * Message.what values posted to the caller's Handler; of these, only the success and failure
	 * values are sent here.
	 */
	public final static int PLAY_CODE_ERROR_UPLAYER = 659520;
	public final static int PLAY_URL_FETCH_SUCCESS_UPLAYER = 659488;
	public final static int PLAY_URL_FETCH_FAILURE_UPLAYER = 659504;
	public final static int PLAY_INIT_ERROR_UPLAYER = 659472;

	public final static int NONE_SUPPORT_CODE = -301;
	public final static int NONE_EXIST_CODE = -106;
	public final static int NONE_REVIEW_CODE = -107;
	public final static int LIMIT_PASSWORD_CODE = -105;
	public final static int LIMIT_COPYRIGHT_CODE = -104;
	public final static int LIMIT_ONLY_FRIEND_CODE = -102;
	public final static int LIMIT_OVERSEA_CODE = -101;
	public final static int OTHER_ERROR_CODE = -100;
	/**
	 * Values stored under URL_CODE in the message bundle: 200 when a play address is found, -999
	 * otherwise.
	 */
	public final static int FETCH_URL_SUCCESS_CODE = 200;
	public final static int FETCH_URL_FAILURE_CODE = -999;
	public static final String URL_CODE = "url_code";

	/**
	 * Keyed by video id; here it is only cleared or removed from, never filled or read.
	 */
	private static HashMap<String, TreeMap<VideoDefine.EQuality, Object>> mUrlMap = new HashMap<String, TreeMap<VideoDefine.EQuality, Object>>();
	/**
	 * Keyed by video id and filled only through addPlayData; nothing here removes entries.
	 */
	private static HashMap<String, PlayData> mPlayDataMap = new HashMap<String, PlayData>();

	/**
	 * Only mUrlMap is cleared. PlayData in mPlayDataMap stays, so hasPlayUrl and getPlayUrl still
	 * answer the same.
	 */
	public static void clearAllPlayUrl() {
		mUrlMap.clear();
	}

	public static boolean hasPlayUrl(String videoId) {
		PlayData data = mPlayDataMap.get(videoId);
		// A PlayData counts only once its videoLists is set; url and segments are not checked, so
		// getPlayUrl can still return null.
		return data != null && data.getVideoLists() != null;
	}

	public static String getPlayUrl(String videoId) {
		String url = null;
		if (hasPlayUrl(videoId)) {
			PlayData data = getPlayData(videoId);
			if (data != null) {
				url = data.getUrl();
			}
		}
		return url;
	}

	public static void removePlayUrl(String videoId) {
		mUrlMap.remove(videoId);
	}

	public static void addPlayData(PlayData data) {
		if (data == null || TextUtils.isEmpty(data.getVid())) return;
		// A later PlayData with the same id replaces the earlier one.
		mPlayDataMap.put(data.getVid(), data);
	}

	public static PlayData getPlayData(String videoId) {
		return mPlayDataMap.get(videoId);
	}

	/**
	 * 取得最终的url<br/>
	 * 通过url302 取得。
	 */
	public static String getFinalUrl(String url) {
		// Blocking network I/O, so this must not run on the main thread. Links already ending in a
		// media suffix come back unchanged without a request. Otherwise one request is made with
		// redirects off, and a 302 sends its Location through the same check, recursing until a
		// media address is reached. Any other status returns the input url, and an I/O or URL
		// error returns null.
		HttpURLConnection con = null;
		try {
			if (!isFinalUrl(url)) {
				con = (HttpURLConnection) new URL(url).openConnection();
				con.setInstanceFollowRedirects(false);
				con.connect();
				// 获取响应状态码
				int responseCode = con.getResponseCode();
				// 判断响应状态码 是否为302
				if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
					// 取得重定向地址
					String location = con.getHeaderField("Location");
					con.disconnect();
					if (isFinalUrl(location)) {
						return location;
					} else {
						return getFinalUrl(location);
					}
				}
			}
		} catch (MalformedURLException e) {
			url = null;
		} catch (IOException e) {
			url = null;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return url;
	}

	/**
	 * 取得最终的url<br/>
	 * 通过url302 取得。
	 */
	public static KServiceInfo getFinalUrl(KServiceInfo url) {
		// Same walk as getFinalUrl(String), but on each 302 the response body is read as JSON and
		// its data object gives the src of the new KServiceInfo. A non-302 reply returns the
		// argument unchanged; an error returns null.
		HttpURLConnection con = null;
		BufferedReader reader = null;
		try {
			if (!isFinalUrl(url.url)) {
				con = (HttpURLConnection) new URL(url.url).openConnection();
				con.setInstanceFollowRedirects(false);
				con.connect();
				// 获取响应状态码
				int responseCode = con.getResponseCode();
				// 判断响应状态码 是否为302
				if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
					// 取得重定向地址
					String location = con.getHeaderField("Location");
					reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line).append("\n");
					}
					JSONObject json = JSONUtils.parseJSONObjct(sb.toString(), null);
					JSONObject data = JSONUtils.getJSONObject(json, "data", null);
					con.disconnect();
					url = new KServiceInfo(location, data);
					if (isFinalUrl(url.url)) {
						return url;
					} else {
						return getFinalUrl(url);
					}
				}
			}
		} catch (MalformedURLException e) {
			url = null;
		} catch (IOException e) {
			url = null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
		return url;
	}

	static class KServiceInfo {
		String url;
		String src;

		KServiceInfo(String url, JSONObject data) {
			this.url = url;
			// src comes from the "src" key of data, with "youku" passed as the default.
			this.src = JSONUtils.getString(data, "src", "youku");
		}

		@Override
		public String toString() {
			return "url:" + url + ",src," + src;
		}
	}

	/**
	 * 判断是否是最终地址
	 */
	public static boolean isFinalUrl(String url) {
		url = url.toLowerCase().trim();
		return (url.endsWith(".3gp") || url.endsWith(".mp4") || url.endsWith(".3gphd") || url.endsWith(".flv")
				|| url.endsWith(".m3u8"));
	}

	private static class PlayUrlParseTask extends AsyncTask<Void, Void, Void> {
		private Handler mHandler;
		private String mVideoId;

		public PlayUrlParseTask(Handler handler, String videoId) {
			mHandler = handler;
			mVideoId = videoId;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a background thread; Handler.sendMessage hands the message to the handler's
			// own thread.
			Message msg = Message.obtain();
			msg.obj = mVideoId;
			// Nothing is parsed here: the result depends only on whether mPlayDataMap already
			// holds a PlayData with videoLists for this id.
			if (!hasPlayUrl(mVideoId)) {
				msg.what = PLAY_URL_FETCH_FAILURE_UPLAYER;
				Bundle bundle = new Bundle();
				bundle.putInt(URL_CODE, FETCH_URL_FAILURE_CODE);
				msg.setData(bundle);
				if (mHandler != null) mHandler.sendMessage(msg);
			} else {
				msg.what = PLAY_URL_FETCH_SUCCESS_UPLAYER;
				Bundle bundle = new Bundle();
				bundle.putInt(URL_CODE, FETCH_URL_SUCCESS_CODE);
				msg.setData(bundle);
				if (mHandler != null) mHandler.sendMessage(msg);
			}
			return null;
		}
	}

	/**
	 * 请求播放地址
	 */
	public static void requestPlayUrl(final String videoId, final Handler handler) {
		CloudVideoReqs.GetStream getStreamReq = new CloudVideoReqs.GetStream();
		getStreamReq._id = videoId;
		CloudApi.sendReq(getStreamReq, new BaseListener() {

			@Override
			public void onSuccess() {
				super.onSuccess();
				// The response is not read here; success is reported only if hasPlayUrl(videoId)
				// is true when the task runs.
				new PlayUrlParseTask(handler, videoId).execute();
			}

			@Override
			public void onFailed(ErrorCode retCode) {
				super.onFailed(retCode);
				// Failure is posted directly, with the same what, obj and bundle as the task's
				// failure branch.
				Message msg = Message.obtain();
				msg.obj = videoId;
				msg.what = PLAY_URL_FETCH_FAILURE_UPLAYER;
				Bundle bundle = new Bundle();
				bundle.putInt(URL_CODE, FETCH_URL_FAILURE_CODE);
				msg.setData(bundle);
				if (handler != null) handler.sendMessage(msg);
			}

		});

	}

	/***
	 * 将时间转成字符串（00：00）
	 */
	public static String formatTime(int position) {
		// position is in seconds; hours are unpadded and shown only from 3600 up. 0 gives "00:00"
		// and 65 gives "01:05"; 3725 gives hours "1" and a remainder of 125, so "1:02:05".
		try {
			String time = "00:00";
			if (position != 0) {
				String hours = "";
				if (position / 3600 > 0) {
					hours += position / 3600;
					position = position % 3600;
				}
				// Prefixing "00" and keeping the last two characters pads the seconds: 5 becomes
				// "005", then "05".
				String seconds = "00" + position % 60;
				String minutes = "" + position / 60;
				if (minutes.length() == 1) {
					minutes = "0" + minutes;
				}

				seconds = seconds.substring(seconds.length() - 2, seconds.length());
				if ("".equals(hours)) {
					hours = "";
				} else {
					hours = hours + ":";
				}
				time = hours + minutes + ":" + seconds;
			}
			return time;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				return "00:00";
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * second is in seconds; hours are shown only from 3600 up and are padded to two digits, unlike
	 * formatTime. 125 gives "02:05"; 3725 gives hour 1, minute 2, second 5, so "01:02:05".
	 */
	public static String formatDuration(long second) {
		long hour = 0;
		long minute = 0;
		long tempSecond = 0;
		if (second >= 3600) {
			hour = second / 3600;
		}
		tempSecond = second - hour * 3600;
		if (tempSecond >= 60) {
			minute = tempSecond / 60;
		}
		tempSecond = second - hour * 3600 - minute * 60;
		if (hour == 0) {
			return String.format("%1$02d:%2$02d", minute, tempSecond);
		} else {
			return String.format("%1$02d:%2$02d:%3$02d", hour, minute, tempSecond);
		}
	}

	/**
	 * 格式化显示数量
	 * 
	 * @param count
	 *            数值
	 * @param context
	 *            Context
	 */
	public static String convertCount(long count, Context context) {
		// Locale.CHINA groups thousands with commas, so 9999 shows as "9,999".
		String strCount = null;
		// 以千分符的方式返回数字
		NumberFormat numberFormat = NumberFormat.getInstance(Locale.CHINA);
		// 如果当前使用语言是中文
		if ("zh".equals(Locale.getDefault().getLanguage().toLowerCase())) {
			// Only the default locale's language picks the branch. The thresholds are exclusive,
			// so exactly 10000 falls through to the plain "10,000".
			if (count > 100000000L) {
				double temp = count / 100000000D;
				DecimalFormat df = new DecimalFormat("#0.0");
				strCount = df.format(temp) + context.getString(R.string.one_hundred_million);
			} else if (count > 10000L) {
				// Example: 123456 / 10000 = 12.3456, shown with one decimal as "12.3" and followed
				// by the ten_thousand string. DecimalFormat uses the default locale's decimal
				// sign.
				double temp = count / 10000D;
				DecimalFormat df = new DecimalFormat("#0.0");
				strCount = df.format(temp) + context.getString(R.string.ten_thousand);
			} else {
				strCount = numberFormat.format(count);
			}
		} else {
			// Example: 1500 gives "1.5k" and 2500000 gives "2.5m"; 1000 is not above the limit and
			// shows as "1,000".
			if (count > 1000000) {
				double temp = (double) count / 1000000;
				DecimalFormat df = new DecimalFormat("#0.0");
				strCount = df.format(temp) + "m";
			} else if (count > 1000L) {
				double temp = (double) count / 1000;
				DecimalFormat df = new DecimalFormat("#0.0");
				strCount = df.format(temp) + "k";
			} else {
				strCount = numberFormat.format(count);
			}
		}
		return strCount;
	}
}
