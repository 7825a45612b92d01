package com.youku.pgc.notice;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.youku.framework.controller.ActivityManager;
import com.youku.framework.utils.JSONUtils;
import com.youku.framework.utils.Log;
import com.youku.pgc.cache.CacheMgr;
import com.youku.pgc.cache.ConversationMgr;
import com.youku.pgc.cache.RelationMgr;
import com.youku.pgc.cloudapi.community.CommunityResps;
import com.youku.pgc.cloudapi.community.conversation.ConversationDefine;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;
import com.youku.pgc.cloudapi.community.notice.NoticeResps;
import com.youku.pgc.cloudservice.AsyncTaskMgr;
import com.youku.pgc.cloudservice.CloudDataApi;
import com.youku.pgc.cloudservice.CloudNotifyService;
import com.youku.pgc.constant.Broadcast;
import com.youku.pgc.qssk.LocalData;
import com.youku.pgc.qssk.activity.NoticeCommentMeActivity;
import com.youku.pgc.qssk.activity.NoticeFollowMeActivity;
import com.youku.pgc.qssk.activity.NoticeLikeMeActivity;
import com.youku.pgc.qssk.activity.NoticeReplyMeActivity;
import com.youku.pgc.qssk.activity.NoticeSystemNoticeActivity;
import com.youku.pgc.qssk.chat.ChatActivity;
import com.youku.pgc.qssk.user.User;

import org.json.JSONObject;

public class NoticeBroadRecvr {
    static Context context;
    static String TAG = NoticeBroadRecvr.class.getSimpleName();// 日志标记
    
    public static void start(Context tContext){
        context = tContext;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CloudNotifyService.SEND_ACTION_NOTICE);
        intentFilter.addAction(CloudNotifyService.SEND_ACTION_CONVERSATION);
        intentFilter.addAction(CloudNotifyService.SEND_ACTION_LETTER);
        intentFilter.addAction(Broadcast.USER_LOGOUT);
        intentFilter.addAction(Broadcast.USER_LOGIN);
        intentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(noticeBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(noticeBroadcastReceiver, intentFilter);
        }
    }
    
    // 广播接收器
    public static BroadcastReceiver noticeBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(Broadcast.USER_LOGOUT)){
                NoticeMgr.clearAll();
                CacheMgr.clearAll();
            }else if (intent != null && intent.getAction().equals(Broadcast.USER_LOGIN)){
                NoticeMgr.resetStartTime();
                NoticeMgr.clearAll();
                CacheMgr.clearAll();                //clear all user data cache
                LocalData.reqestAllData();
            }else if (intent != null && intent.getAction().equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)){
                AsyncTaskMgr.executeAll();
            }else if (intent != null){
                String dataStr = intent.getStringExtra("data");
                if (dataStr != null){
                    JSONObject json = JSONUtils.parseJSONObjct(dataStr, null);
                    if (json != null) {
                        String action = intent.getAction();
                        if (action.equals(CloudNotifyService.SEND_ACTION_NOTICE)){
                            NoticeResps.NoticeHistoryResp notice = new NoticeResps.NoticeHistoryResp().parseJSON(json);
                            processNotice(notice);
                        }else if (action.equals(CloudNotifyService.SEND_ACTION_LETTER)){
                            ConversationResps.Message msg = new ConversationResps.Message().parseJSON(json);
                            ProcessLetter(msg);
                        }else if (action.equals(CloudNotifyService.SEND_ACTION_CONVERSATION)){
                            ConversationResps.Message msg = new ConversationResps.Message().parseJSON(json);
                            ProcessConversation(msg);
                        }else if (action.equals(CloudNotifyService.SEND_ACTION_NOTICE_SYS)){
                            NoticeResps.NoticeSysResp notice = new NoticeResps.NoticeSysResp().parseJSON(json);
                            processNoticeSys(notice);
                        }
                    }
                }
            }
        }
    };
    
    // 处理系统通知
    protected static void processNoticeSys(NoticeResps.NoticeSysResp notice) {
        if (notice == null)     return;
        
        Log.i(TAG,"processNoticeSys " + notice.toString());
        NotifyData notifyData = new NotifyData();
        notifyData.title = "系统通知";
        notifyData.text = notice.title;
        
        if (!Utils.isTopActivity(NoticeSystemNoticeActivity.class.getName())){
            notifyData.type = ENoticeType.ENOTICE_ME_MSG_SYSTEM;
            NoticeMgr.incrNoticeNum(notifyData.type, null, 1);
            notifyData.number = 1;
        }     
    }
    
    // 处理通知
    protected static void processNotice(NoticeResps.NoticeHistoryResp notice) {
        if (notice == null)     return;
        if (notice.isUserCreate(User.getUserId()))  return; //自己产生的消息 过滤

        Log.i(TAG,"processNotice " + notice.toString());
        NotifyData notifyData = new NotifyData();
        notifyData.title = notice.getNotifyTitle();
        notifyData.text = notice.getNotifyText();

        switch (notice.type){
        //点赞时间线-你的消息被赞
        case NOTICE_MESSAGELIKE:
            if (Utils.isTopActivity(NoticeLikeMeActivity.class.getName())){
                //已在该界面，不提示
            }
            break;
        //点赞时间线-你的回复被赞
        case NOTICE_REPLAYLIKE:
            if (Utils.isTopActivity(NoticeLikeMeActivity.class.getName())){
                //已在该界面，不提示
            }
            break;
         //点赞时间线-消息被评论
        case NOTICE_COMMENT:
            if (Utils.isTopActivity(NoticeCommentMeActivity.class.getName())){
                //已在该界面，不提示
            }
            break;
         //点赞时间线-消息被回复
        case NOTICE_REPLAY:
            if (!Utils.isTopActivity(NoticeReplyMeActivity.class.getName())){
                notifyData.action = "回复";
                notifyData.type = ENoticeType.ENOTICE_ME_MSG_REPLY;
                notifyData.number = NoticeMgr.incrNoticeNum(notifyData.type, null, 1);
                Utils.notification(context, notifyData, Utils.makeReplyMeIntents(context,notice));
            }
            break;
         //关注时间线-用户被关注
        case NOTICE_FOLLOW:
            procNoticFollow(notice);
            if (!notice.isSelfCreate()){
                if (!Utils.isTopActivity(NoticeFollowMeActivity.class.getName())){
                    notifyData.type = ENoticeType.ENOTICE_ME_MSG_FOLLOW;
                    NoticeMgr.incrNoticeNum(notifyData.type, null, 1);
                    notifyData.number = 1;
                    Utils.notification(context, notifyData, Utils.makeFollowMeIntents(context,notice));
                }
            }
            break;
        case NOTICE_UNFOLLOW:
            procNoticUnfollow(notice);
            break;
        case NOTICE_SYSTEM:
            if (!Utils.isTopActivity(NoticeSystemNoticeActivity.class.getName())){
                notifyData.type = ENoticeType.ENOTICE_ME_MSG_SYSTEM;
                NoticeMgr.incrNoticeNum(notifyData.type, null, 1);
                notifyData.number = 1;
                Utils.notification(context, notifyData, Utils.makeSystemNoticeIntents(context,notice));                
            }
            break;
            
        default:
           break;
        }
    }

    // 处理私信
    protected static void ProcessLetter(ConversationResps.Message notice) {
        Log.i(TAG, "ProcessLetter " + ((notice == null) ? "null" : notice.toString()));
        ProcessConversationMessage(notice, ENoticeType.ENOTICE_ME_MSG_LETTER_LIST, "私信");
    }

    // 处理聊天
    protected static void ProcessConversation(ConversationResps.Message notice) {
        Log.i(TAG, "ProcessConversation " + ((notice == null) ? "null" : notice.toString()));
        ProcessConversationMessage(notice, ENoticeType.ENOTICE_CHAT_LIST, "聊天");
    }
    
    // 处理 通知
    protected static void ProcessConversationMessage(ConversationResps.Message notice,ENoticeType type,String action) {
        if (notice == null)     return;
        if (notice.isUserCreate(User.getUserId()))  return; //自己产生的消息 过滤
        
        if (Utils.isTopActivity(ChatActivity.class.getName())){
            ActivityManager activityMgr = ActivityManager.getInstance();
            Activity activity = activityMgr.getLastActivity();
            if (activity instanceof ChatActivity) {
                ChatActivity chatActivity = (ChatActivity)activity;
                long cid = chatActivity.getCid();
                if (notice.cid == cid) return;
            }
        }
        
        final String text = notice.getNotifyText();       
        if (text == null || notice.cid == null || notice.cid < 1)  return;
        
        ConversationResps.Conversation conversation; 
        try{
            conversation = ConversationMgr.get(notice.cid);
            if (conversation == null)        return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        ENoticeType convNoticeType = conversation.toNoticeType();
        int noticeNum = NoticeMgr.incrNoticeNum(convNoticeType, notice.cid+"", 1);
        
        //没有开启通知或会话免打扰，不弹框提示
        if (!User.getNewMsgNoticeEnable())  return;
        if (conversation.silent == true)    return;
        if (CloudDataApi.mIsFlushing == true)       return;     //批量处理中途不提示

        NotifyData notifyData = new NotifyData();
        String nick = notice.getNotifyTitle();
        
        if (conversation.type == ConversationDefine.EType.GROUP){
            notifyData.title = conversation.title;
            notifyData.text = nick + ":" + text;
        }else{
            notifyData.title = nick;
            notifyData.text = text;
            notifyData.action = action;
        }
        notifyData.type = convNoticeType;
        notifyData.notifyTag = notice.cid + "";
        notifyData.number = noticeNum;
        
        if (convNoticeType == ENoticeType.ENOTICE_ME_MSG_LETTER_LIST){
            Utils.notification(context, notifyData, Utils.makeLetterIntents(context,notice));   
        }else if (convNoticeType == ENoticeType.ENOTICE_CHAT_LIST){
            Utils.notification(context, notifyData, Utils.makeConversationIntents(context,notice));   
        }
    }

    public static void procNoticFollow(NoticeResps.NoticeHistoryResp notice) {
        if (notice.target_object != null && notice.target_object instanceof CommunityResps.RelationUser){
            CommunityResps.RelationUser rUser = (CommunityResps.RelationUser)notice.target_object;
            CommunityResps.RelationUser old = RelationMgr.getByUid(rUser.uid);
            if (old == null || notice.create_time >= old.create_time){
                if (notice.isSelfCreate() || rUser.isFriends() ){
                    RelationMgr.add(rUser);
                    RelationMgr.notifyChange(rUser, old);
                    rUser.refreshConversation();
                }
            }
        }
    }
   
    public static void procNoticUnfollow(NoticeResps.NoticeHistoryResp notice) {
        if (notice.target_object != null && notice.target_object instanceof CommunityResps.RelationUser){
            CommunityResps.RelationUser rUser = (CommunityResps.RelationUser)notice.target_object;
            CommunityResps.RelationUser old = RelationMgr.getByUid(rUser.uid);
            if (old != null && notice.create_time >= old.create_time){
                rUser.refreshType();
                rUser.refreshConversation();
                RelationMgr.notifyChange(rUser, old);
            }
        }
    }
    
}
