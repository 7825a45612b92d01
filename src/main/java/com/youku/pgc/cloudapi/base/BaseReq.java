package com.youku.pgc.cloudapi.base;

import com.youku.pgc.cache.CacheConfig;
import com.youku.pgc.cache.ECacheList;
import com.youku.pgc.cache.SampleDto;
import com.youku.pgc.qssk.user.User;

import java.util.HashMap;
import java.util.Map;

/**
 * A server call: its api, the object its reply is parsed into, its parameters (toMap), the host
 * (getIpPreFix), an optional cache (getCacheConfig + buildCacheKey) and the paging hooks that a
 * list calls after each page (OnPageNext) and on refresh (onReset).
 */
public abstract class BaseReq {

	public EApi mApi;
	public BaseRespObj mResq;
	public String mCacheKey;
	/** The signed-in user's id (part of cache keys). */
	public String uid;
	public int connectTimeout = 10000;

	public BaseReq() {
		uid = User.getUserId();
	}

	public void setApi(EApi api) {
		mApi = api;
	}

	public void setResq(BaseRespObj resq) {
		mResq = resq;
	}

	/** false blocks sending. */
	protected boolean checkArgs() {
		return true;
	}

	protected abstract void toMap(Map<String, String> map);

	public String getIpPreFix() {
		return Config.API_IP;
	}

	/** null: the reply is not cached. */
	public CacheConfig getCacheConfig() {
		return null;
	}

	protected CacheConfig getDefaultUrlCacheConfig() {
		return new CacheConfig(new SampleDto(ECacheList.URL_CACHE), ECacheList.URL_CACHE);
	}

	public void buildCacheKey() {
		mCacheKey = mApi.API + toParams();
	}

	public void OnPageNext(JsonResponse resp) {
	}

	public void onReset() {
	}

	public boolean isArgsValid() {
		return checkArgs();
	}

	public Map<String, String> toParams() {
		Map<String, String> map = new HashMap<String, String>();
		toMap(map);
		return map;
	}
}
