/*
 * Requests 15 search hot words from the cloud and caches their names as a JSONArray under
 * HOT_WORDS, which getHotWords reads back. pullHotWords only starts the request, and the cache
 * changes when the response arrives. Only a successful, non-empty array replaces the cached value,
 * so earlier cached words stay in every other case. howWordArray holds seven fixed words and
 * neither method touches it.
 */
package com.youku.pgc.utils;

import com.youku.pgc.cache.CacheMgr;
import com.youku.pgc.cache.ECacheList;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.BaseRespObj;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.search.SearchReqs;

import java.util.List;

import org.json.JSONArray;

public class HotWordsUtils {

    /**
     * Public and mutable, filled once by the static block below.
     */
    public static JSONArray howWordArray = new JSONArray();

    static {
        howWordArray.put("小苹果");
        howWordArray.put("最炫民族风");
        howWordArray.put("伤不起");
        howWordArray.put("动动广场舞");
        howWordArray.put("春英广场舞");
        howWordArray.put("云裳广场舞");
        howWordArray.put("王广成广场舞");
    }
    public static void pullHotWords() {
        SearchReqs.SearchHotWords hotWordsRequest = new SearchReqs.SearchHotWords();
        hotWordsRequest.count = 15;
        CloudApi.sendReq(hotWordsRequest, new BaseListener() {
            @Override
            public void onFailed(ErrorCode retCode) {
                super.onFailed(retCode);
                if (ErrorCode.isNoData(retCode)) {
                }
            }

            @Override
            public ErrorCode OnRespData(JsonResponse jsonResponse) {
                if (ErrorCode.isSuccess(jsonResponse.mErrorCode)) {
                    if (jsonResponse.mResq instanceof BaseRespArray) {
                        List<BaseRespObj> args = ((BaseRespArray) jsonResponse.mResq).values();
                        if (args == null || args.size() == 0) {
                        } else {
                            JSONArray array = new JSONArray();
                            for (BaseRespObj respObj : args) {
                                // Every element is cast to SearchHotWordsResult, so the response
                                // is expected to hold only that type. Null elements are skipped,
                                // and names keep the server's order.
                                CommunityDefine.SearchHotWordsResult item = (CommunityDefine.SearchHotWordsResult) respObj;
                                if (item != null) {
                                    array.put(item.name);
                                }
                            }
                            CacheMgr.put(ECacheList.HOT_WORDS, array);
                        }
                    }
                }
                // The response's own error code is returned in every case, success or not.
                return jsonResponse.mErrorCode;
            }
        });
    }

    /**
     * Reads the cache only and never starts a fetch, so pullHotWords must have completed earlier
     * for fresh words.
     */
    public static JSONArray getHotWords() {
        return CacheMgr.get(ECacheList.HOT_WORDS, JSONArray.class);
    }
}
