package com.youku.pgc.cloudapi;

import android.os.Handler;
import android.os.Looper;

import com.youku.pgc.cache.CacheConfig;
import com.youku.pgc.cache.CacheMgr;
import com.youku.pgc.cache.RelationMgr;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.BaseReq;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.passport.PassportReqs;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests to the app's servers: POSTs the request's parameters to its host + api path and
 * parses the reply. sendReq(req, listener) sends in the background, then parses the reply and
 * calls the listener on the main thread; a request with a cache config gets its cached reply
 * first, then the server's. The signed-in user's token goes with every request (header "token").
 * Replies to follows and unfollows go to RelationMgr before the listener gets them.
 */
public class CloudApi {

	private static final ExecutorService sExecutor = Executors.newFixedThreadPool(4);
	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
	/** Token of the signed-in user (set by User), sent as the header "token" with every request. */
	public static volatile String sToken = "";

	public static void sendReq(final BaseReq req, final BaseListener listener) {
		if (listener != null) {
			listener.onPreGet();
		}
		if (!req.isArgsValid()) {
			final JsonResponse resp = new JsonResponse(req, new ErrorCode(ErrorCode.ERR_PARAMS, ""));
			sMainHandler.post(new Runnable() {
				@Override
				public void run() {
					dispatch(listener, resp, true);
				}
			});
			return;
		}
		final CacheConfig cacheConfig = req.getCacheConfig();
		if (cacheConfig != null) {
			req.buildCacheKey();
		}
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final String cached = cacheConfig == null ? null : CacheMgr.get(cacheConfig, req.mCacheKey);
				if (cached != null) {
					sMainHandler.post(new Runnable() {
						@Override
						public void run() {
							JsonResponse resp = new JsonResponse(req, cached);
							resp.mIsUsedCacheData = true;
							if (resp.isSuccess()) {
								dispatch(listener, resp, false);
							}
						}
					});
				}
				final String text = fetch(req);
				sMainHandler.post(new Runnable() {
					@Override
					public void run() {
						JsonResponse resp = text == null ? new JsonResponse(req, ErrorCode.DEFAULT_CONNECT)
								: new JsonResponse(req, text);
						if (resp.isSuccess() && cacheConfig != null) {
							resp.mIsChange = cached == null || !dataText(cached).equals(resp.dataText());
							CacheMgr.put(cacheConfig, req.mCacheKey, text);
						}
						RelationMgr.onReply(resp);
						dispatch(listener, resp, true);
					}
				});
			}
		});
	}

	/** Asks the sign-in service whether mobile may go on to get a verification code. */
	public static void passportCheckExist(String mobile, BaseListener listener) {
		sendReq(new PassportReqs.CheckExist(mobile), listener);
	}

	/** Sends req on the calling thread and returns the parsed reply. */
	public static JsonResponse sendReq(BaseReq req) {
		if (!req.isArgsValid()) {
			return new JsonResponse(req, new ErrorCode(ErrorCode.ERR_PARAMS, ""));
		}
		String text = fetch(req);
		return text == null ? new JsonResponse(req, ErrorCode.DEFAULT_CONNECT) : new JsonResponse(req, text);
	}

	/** The reply text of req, null when the server could not be reached. */
	private static String fetch(BaseReq req) {
		try {
			return post(req.getIpPreFix() + req.mApi.API, req.toParams(), req.connectTimeout);
		} catch (Exception e) {
			return null;
		}
	}

	private static String dataText(String reply) {
		try {
			return String.valueOf(new JSONObject(reply).opt("data"));
		} catch (Exception e) {
			return "";
		}
	}

	/** Hands resp to the listener (on the main thread); the last reply also ends the call. */
	private static void dispatch(BaseListener listener, JsonResponse resp, boolean last) {
		if (listener == null) {
			return;
		}
		ErrorCode code = listener.OnRespData(resp);
		if (!last) {
			return;
		}
		if (code == null) {
			code = resp.mErrorCode;
		}
		if (ErrorCode.isSuccess(code)) {
			listener.onSuccess();
		} else {
			listener.onFailed(code);
		}
		listener.onFinish(code);
	}

	static String post(String url, Map<String, String> params, int connectTimeout) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() == null) {
				continue;
			}
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(20000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			String token = sToken;
			if (token != null && token.length() > 0) {
				conn.setRequestProperty("token", token);
			}
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while (in != null && (n = in.read(b)) > 0) {
				buf.write(b, 0, n);
			}
			return buf.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
