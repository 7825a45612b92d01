/*
 * Sets up app-wide modules when the process starts, starts the two cloud services and registers a
 * login/logout receiver, then undoes the services and receiver in onTerminate. Order matters in
 * onCreate: PathUtils is initialised before the crash handler because the handler is given
 * PathUtils.getCrashPath(), and User receives its context before the stored token is loaded and
 * refreshed. Service intents and the receiver are kept in fields so onTerminate can stop and
 * unregister exactly the instances created here. The emoticon library's image loading is routed
 * through ImageDisplayHelper so emoticons share the app's image pipeline.
 */
package com.youku.pgc.qssk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.umeng.analytics.AnalyticsConfig;
import com.belnelia.sdk.openapi.YKAPIFactory;
import com.youku.emoticons.EmoticonsUtils;
import com.youku.pgc.utils.DownloadEmoticonUtils;
import com.youku.framework.db.StatisDatabaseHelper;
import com.youku.framework.utils.CrashHandler;
import com.youku.framework.utils.HttpUtils;
import com.youku.framework.utils.Log;
import com.youku.pgc.R;
import com.youku.pgc.cache.CacheMgr;
import com.youku.pgc.cache.UserCacheMgr;
import com.youku.pgc.cloudapi.base.Config;
import com.youku.pgc.cloudapi.hlog.HLogCache;
import com.youku.pgc.cloudapi.upgrade.UpgradeDefine;
import com.youku.pgc.cloudservice.CloudDataService;
import com.youku.pgc.cloudservice.CloudNotifyService;
import com.youku.pgc.constant.Broadcast;
import com.youku.pgc.constant.ImageLoaderConfig;
import com.youku.pgc.notice.NoticeMgr;
import com.youku.pgc.qssk.downloader.Manager;
import com.youku.pgc.qssk.user.User;
import com.youku.pgc.utils.ContentTextUtils;
import com.youku.pgc.utils.DeviceUtils;
import com.youku.pgc.utils.ImageDisplayHelper;
import com.youku.pgc.utils.PathUtils;

public class Application extends com.youku.framework.base.Application {
    private TelephonyManager mMgr;

    private UserLoginReceiver mReciver;

    private Intent mNotifyService;
    private Intent mDataService;

    /**
     * Reports whether the installed package is marked debuggable, by masking the FLAG_DEBUGGABLE
     * bit out of ApplicationInfo.flags; any exception while reading it yields false.
     */
    public boolean isApkDebuggable() {
        boolean apkDebuggable = false;
        try {
            ApplicationInfo info = getApplicationInfo();
            // A flags value with the debuggable bit set gives a nonzero mask and so true; any
            // other bits alone give 0 and false.
            apkDebuggable = (0 != ((info.flags) & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }
        return apkDebuggable;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The statistics helper needs a context before the startup counter below can be written.
        com.youku.framework.db.StatisDatabaseHelper.setmContext(getApplicationContext());
        com.youku.framework.db.StatisDatabaseHelper.incStaticValue("startup", "1");

        // 初始化缓存模块
        CacheMgr.setContext(getInstance());

        PathUtils.init(getInstance());
        HttpUtils.init(this);

        // The crash handler is installed only for non-debuggable builds, writing to the crash
        // directory PathUtils has just prepared.
        if (!isApkDebuggable()) {
            CrashHandler.getInstance().init(getApplicationContext(), PathUtils.getCrashPath());
        }

        initAnalyticsConfig();

        // The telephony manager is kept in a field and handed to DeviceUtils to build the device
        // profile.
        mMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        DeviceUtils.getProfile(getInstance(), mMgr);

        ImageLoaderConfig.initUILConfig(getInstance());
        User.setContext(getInstance());
        ContentTextUtils.setContext(getInstance());
        // Loads the saved token first so the refresh that follows has a token to work from.
        User.loadUserTokenInfo();
        User.refreshUserToken();

        setEmotionDisplyer();
        
        // load emoticons's data
        EmoticonsUtils.initEmoticonsData(getInstance());
        DownloadEmoticonUtils.initEmoticons(getInstance());

        // preload data
        LocalData.reqestAllData();
        // init notice & message service

        NoticeMgr.init(getInstance());
        UserCacheMgr.init(getApplicationContext());

        // Intents are stored by startServices so onTerminate can stop the same services.
        startServices();

        mReciver = new UserLoginReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Broadcast.USER_LOGOUT);
        filter.addAction(Broadcast.USER_LOGIN);
        // Paired with unregisterReceiver in onTerminate, which checks for null in case this point
        // was never reached.
        registerReceiver(mReciver, filter);

        // 开发环境使用，日志打印级别，发布环境屏蔽log
        if (UpgradeDefine.EUpgradeScope.RELEASE.equals(Config.APP_VERSION)) {
            Log.setLogLevel(Log.LEVEL_NONE);
        }
        
        YKAPIFactory.initSDK(getApplicationContext(), "1", "");
        com.belnelia.sdk.platformtools.Log.setLevel(6);
        Manager.getInstance(getApplicationContext());
    }

    /**
     * The Umeng key and channel come from string resources, so each build can set them without
     * code changes.
     */
    private void initAnalyticsConfig() {
        AnalyticsConfig.setAppkey(Application.this, getString(R.string.umeng_appkey));
        AnalyticsConfig.setChannel(getString(R.string.umeng_channel));
        AnalyticsConfig.enableEncrypt(true);
    }

    private void startServices() {
        mNotifyService = new Intent(getApplicationContext(), CloudNotifyService.class);
        startService(mNotifyService);
        mDataService = new Intent(getApplicationContext(), CloudDataService.class);
        startService(mDataService);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (mReciver != null) {
            unregisterReceiver(mReciver);
        }

        if (mNotifyService != null) {
            stopService(mNotifyService);
        }
        if (mDataService != null) {
            stopService(mDataService);
        }
        // Passes true to the HLog cache check as the process ends, after services are stopped.
        HLogCache.checkHLog(true);
    }

    /**
     * Registered in onCreate for the USER_LOGIN and USER_LOGOUT broadcasts; onReceive takes no
     * action on either.
     */
    public class UserLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * Installs a listener on the emoticon ImageLoader so that both async display and sync drawable
     * loading go through ImageDisplayHelper with the TYPE_EMOTIONS image type.
     */
    public void setEmotionDisplyer() {
        com.youku.emoticons.utils.imageloader.ImageLoader.setDisplayImageListener(
                new com.youku.emoticons.utils.imageloader.ImageLoader.DisplayImageListener() {
            @Override
            public void onDisplayEm(String urlPath, ImageView imageView) {
                try {
                    // Errors while displaying are printed and swallowed, so one bad emoticon URL
                    // cannot crash the caller.
                    ImageDisplayHelper.displayImage(urlPath, imageView,
                            ImageDisplayHelper.EImageType.TYPE_EMOTIONS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Drawable getDrawable(String url) {
                // Stays null if the synchronous load throws, so callers must handle a null
                // drawable.
                Drawable dra = null;
                try {
                    Bitmap bm = ImageDisplayHelper.loadImageSync(url, null, null,
                            ImageDisplayHelper.EImageType.TYPE_EMOTIONS);
                    dra = new BitmapDrawable(getResources(), bm);
                } catch (Exception e) {
                }
                return dra;
            }
        });
    }
}
