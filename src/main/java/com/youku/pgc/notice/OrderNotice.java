package com.youku.pgc.notice;

import android.os.Handler;
import android.text.TextUtils;

import com.youku.framework.utils.JSONUtils;
import com.youku.framework.utils.Log;
import com.youku.pgc.cache.CacheConfig;
import com.youku.pgc.cache.CacheMgr;
import com.youku.pgc.cache.ECacheList;
import com.youku.pgc.cache.SampleDto;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.notice.NoticeReqs;
import com.youku.pgc.cloudapi.community.relation.RelationReqs;

public class OrderNotice {
    static final int SLEEP = 30000;
    static String TAG = OrderNotice.class.getSimpleName();// 日志标记
    static String orderLastId = "";     //上一次记录的时间线ID
    static String orderCurrId = "";     //当前时间线ID
    static long sysNoticeLastId = Long.MAX_VALUE;   //时间线 无限大
    static Handler mHandler = new Handler();
    
    static CacheConfig cacheConfig = new CacheConfig(new SampleDto(ECacheList.ORDER_LASTID), ECacheList.ORDER_LASTID);
    static CacheConfig sysCacheConfig = new CacheConfig(new SampleDto(ECacheList.SYS_NOTICE_LASTID), ECacheList.SYS_NOTICE_LASTID);
    static RelationReqs.RelationHasNewer relationTimeline = new RelationReqs.RelationHasNewer();
    static NoticeReqs.CountNewSys sysCountNewSys = new NoticeReqs.CountNewSys();
    
    public static void start() {
        loadLastId();                       //取到 上一次最大时间线ID
        mHandler.postDelayed(runnable,SLEEP);
    }
    
    public static void clearNotice() {
        setLastId(orderCurrId);
    }
    
    //加载最新时间线ID
    public static void loadLastId(){
        orderLastId = CacheMgr.get(ECacheList.ORDER_LASTID, String.class);
        try{
            String str = CacheMgr.get(ECacheList.SYS_NOTICE_LASTID, String.class);
            sysNoticeLastId =  Long.parseLong(str);
        }catch (Exception e){}
        
        //没有时间线ID时，置为空串
        if (TextUtils.isEmpty(orderLastId)){
            orderLastId = "";
        }
    }
    
    public static void setLastId(String last){
        if (last == null)   return;
        Log.d("setLastId", last+" ");
        if (!orderLastId.equals(last)){
            orderLastId = last;
            CacheMgr.put(cacheConfig, last);
        }
        NoticeMgr.setNoticeNum(ENoticeType.ENOTICE_ORDER, null,0);
    }
    
    public static void setLastSysNoticeId(long last){
        if (last == 0)  return;
        Log.d("setLastId", last+" ");
        if (sysNoticeLastId >= Long.MAX_VALUE || sysNoticeLastId <= last){
            sysNoticeLastId = last;
            CacheMgr.put(sysCacheConfig, String.valueOf(last));
        }        
        NoticeMgr.setNoticeNum(ENoticeType.ENOTICE_ME_MSG_SYSTEM, null,0);
    }
    
    static Runnable runnable = new Runnable(){   
        public void run() {   
            mHandler.postDelayed(runnable,SLEEP);

            relationTimeline.last_msgid = orderLastId;
            CloudApi.sendReq(relationTimeline, new BaseListener(){
                public ErrorCode OnRespData(JsonResponse jsonResp){
                    try{
                        if (jsonResp.isSuccess()){
                            String id = JSONUtils.getString(jsonResp.mJsonResponse, "data", null);
                            if (!TextUtils.isEmpty(id)){
                                if (!id.equals(orderCurrId) && !id.equals(orderLastId)){
                                    NoticeMgr.setNoticeNum(ENoticeType.ENOTICE_ORDER, null, 1);
                                }
                                orderCurrId = id;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return ErrorCode.DEFAULT_OK;
                }
            });

            sysCountNewSys.last_nid = sysNoticeLastId;
            CloudApi.sendReq(sysCountNewSys, new BaseListener(){
                public ErrorCode OnRespData(JsonResponse jsonResp){
                    try{
                        if (jsonResp.isSuccess()){
                            int total = JSONUtils.getInt(jsonResp.mJsonResponse, "total", 0);
                            if (total > 0){
                                NoticeMgr.setNoticeNum(ENoticeType.ENOTICE_ME_MSG_SYSTEM, null, total);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return ErrorCode.DEFAULT_OK;
                }
            });
            
      }  
    };  
    
}
