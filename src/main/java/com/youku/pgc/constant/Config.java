package com.youku.pgc.constant;

import com.youku.framework.utils.MD5Utils;
import com.youku.pgc.R;
import com.youku.pgc.qssk.Application;

public class Config {
    
    public static final String WXAPP_ID = "test";
    
    public static final String YOUKU_CLIENT_ID = Application.getInstance().getString(R.string.ykclient_id);
    public static final String YOUKU_AUTHORIZE_URI = "https://openapi.youku.com/v2/oauth2/authorize";
    public static final String YOUKU_REDIRECT_URI = "http://www.youku.com";
    public static final String CONTENT_ERROR_PAGE= "file:///android_asset/html/content_error.html";
    
    public static int SPLASH_DELAY_TIME = 1000;
    public static final boolean DEBUG_MODE_OPENED = true;
    
    public static final String TEST_PRE = "我12345";
    
    public static final int PUBLISH_THUMB_SIZE             = 100;
    public static final int PUBLISH_PHOTO_MAX_KB           = 100;
    public static final int PUBLISH_PHOTO_THUMB_MAX_KB     = 32;
    
    public static final int SAME_COMMENT_GAP = 2*60*1000;
    
    public static final int SYNC_USER_INFO_PERIOD = 5*60*1000;
    public static final int QUERY_USER_INFO_PERIOD = 10*60*1000;
    
    public static final int SEND_CRASH_LOG_GAP = 5*60*1000;
    public static final int SEND_API_LOG_PERSENT = 30;
    public static final int SEND_VIDEO_PLAY_LOG_PERSENT = 100;
    
    public static final String SAVE_DIR = "/qssk/";
    public static final String LOG_DIR = "/log/";
    public static final String CACHE_DIR = "/cache/";
    public static final String CRASH_DIR = "/crash/";
    public static final String EMOTICON_DIR = "/"+MD5Utils.md5("emoticon")+"/";
    public static final String USER_DIR = "/users/";            //用户头像
    public static final String PUBLISH_PHOTO_DIR = "/publish/photo/";
    public static final String PUBLISH_VIDEO_DIR = "/publish/video/";
    public static final String PUBLISH_AUDIO_DIR = "/publish/audio/";
    public static final String DOWNLOAD_VIDEO = "/download/video/";
    public static final String DOWNLOAD_APK = "/download/apk/";
    public static final String CHAT_PHOTO_DIR = "/chat/photo/";
    public static final String CHAT_VIDEO_DIR = "/chat/video/";
    public static final String CHAT_VOICE_DIR = "/chat/voice/";
    public static final int CLOUD_SERVICE_THREAD_NUM = 5;
    public static final int HLOG_BATCH_NUM = 10;        //upload log every N logs. (or STATIS_LOG_PERIOD)
    public static final int STATIS_LOG_PERIOD = 60*60*1000; //每小时记录一条统计日志
    public static final int STATIS_ALIVE_LOG_PERIOD = 24*60*60*1000; //每天记录活跃统计日志
    public static final int HLOG_SEND_GAP = 10*1000;  //无新log后，10s上传一次
    
    public static final long MAX_GIF_FILESIZE = 5*1024*1024;
    public static final long MAX_GIF_FILESIZE_V = MAX_GIF_FILESIZE;

    public static final int CHAT_MSG_PAGELEN = 40;
    public static final int CHAT_MSG_PRELOAD = 20;
    public static final int CHAT_AUDIO_MAX_DUR = 30;                   //聊天时候录音最长时间 单位秒
    
    public static final int  TXT_SUBJECT_TITLE_MAX = 32;              //版块标题长度
    public static final int  TXT_SUBJECT_DESC_MAX = 200;              //版块描述长度
    public static final int  TXT_CON_NAME_LENGTH   = 32;            //姓名长度
    public static final int  TXT_CON_NAME_MIN_LEN = 4;
    public static final int  TXT_CON_PASSWORD_LENGTH   = 15;           //密码长度
    public static final int  TXT_CON_COMMENT_LENGTH= 512;           //评论 内容长度
    public static final int  TXT_CON_REPLY_LENGTH= 256;             //回复 内容长度
    public static final int  TXT_CON_SIGN_LENGTH  = 64;             //个性签名长度
    public static final int  TXT_CON_CHAT_LENGTH   = 512;         //聊天信息长度
    public static final int  TXT_CON_MSG_CONTENT_LENGTH = 1024;      //私信内容长度
    public static final int  TXT_CON_MSG_TITLE_LENGTH   = 64;       //私信标题长度
    public static final int  TXT_CON_PMSG_LENGTH   = 512;       //私信聊天 内容长度
    public static final int  MAX_TITLE_TEXT_LENGTH= 160;            //标题最大值

    public static final int TCOMMENT_MERGE_SHOW_MINS = 5;           //时评合并显示 时长(分钟)
    
    public static final int SMSCODE_COUNTDOWN_SECONDS = 60;
    public static final int SMS_CODE_LENGTH = 6;
    
    public static final int MAX_SEND_INTENT_LENGTH = 50*1024;
}
