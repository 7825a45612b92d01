/*
 * Runs in the background and keeps user data in step with the server. At creation it starts a
 * Timer with five repeating tasks and registers on the default EventBus. The sync and query tasks
 * post codes to mHandler, so those User calls run on the handler's thread. The statistics,
 * alive-report and hot-word tasks run directly on the timer thread. Intents posted through
 * postServiceAction reach onEventMainThread, which maps their action to the same codes. Network
 * events rebuild the timer or stop it.
 */
package com.youku.pgc.cloudservice;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.youku.emoticons.EmoticonsUtils;
import com.youku.pgc.utils.DownloadEmoticonUtils;
import com.youku.framework.events.NetEvent;
import com.youku.pgc.cache.UserCacheMgr;
import com.youku.pgc.cloudapi.community.conversation.ConversationDefine;
import com.youku.pgc.constant.Broadcast;
import com.youku.pgc.constant.Config;
import com.youku.pgc.qssk.user.User;
import com.youku.pgc.upgrade.UpdateManager;
import com.youku.pgc.utils.HotWordsUtils;
import com.youku.pgc.utils.StatisUtils;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class CloudDataService extends Service {

	public static final int SERVICE_MSG_SYNC_USER_INFO = 800;
	public static final int SERVICE_MSG_QUERY_USER_INFO = 801;
	public static final int SERVICE_MSG_UPLOAD_AVATAR = 803;
	public static final int SERVICE_MSG_LOGIN = 992;
	public static final int SERVICE_MSG_LOGOUT = 993;
	
	/**
	 * Null while the network is reported down; a new Timer is created on each reconnect and on
	 * each service creation.
	 */
	Timer mTimer;
	
	@Override
	public void onCreate() {
		super.onCreate();
		mTimer = createTimer();
		registerReceiver();
		// The flushing flag is set before the flush starts and only for a logged-in user.
		if (User.isUserLogin()) {
			CloudDataApi.mIsFlushing = true;
			CloudDataApi.flushAllUserData();
		} else {
			CloudDataApi.mIsFlushing = false;
		}
		CloudDataApi.checkCrashLog();
	}
	
	public Timer createTimer() {
		Timer t = new Timer();
		// A delay of 0 makes every task fire once at once, then repeat at its configured period.
		t.schedule(new TimerTask(){
			public void run() {
				Message m = Message.obtain();
				m.what = SERVICE_MSG_SYNC_USER_INFO;
				mHandler.sendMessage(m);
			}
		}, 0, Config.SYNC_USER_INFO_PERIOD);
		
		t.schedule(new TimerTask(){
			public void run() {
				Message m = Message.obtain();
				m.what = SERVICE_MSG_QUERY_USER_INFO;
				mHandler.sendMessage(m);
			}
		}, 0, Config.QUERY_USER_INFO_PERIOD);
		
		t.schedule(new TimerTask(){
			public void run() {
				StatisUtils.sendStatisLog();
			}
		}, 0, Config.STATIS_LOG_PERIOD);
		
		t.schedule(new TimerTask(){
			public void run() {
				UpdateManager.pushDataReportAlive();
			}
		}, 0, Config.STATIS_ALIVE_LOG_PERIOD);
		
		t.schedule(new TimerTask() {
			
			@Override
			public void run() {
				HotWordsUtils.pullHotWords();
			}
		}, 0, 10 * 60 * 1000);
		
		return t;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY is passed in the flags position; the value returned is whatever the base
		// class gives back.
		return super.onStartCommand(intent, START_STICKY, startId);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unRegisterReceiver();
		// The timer may be null after a disconnect event.
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is refused; all requests arrive as EventBus intents instead.
		return null;
	}
	
	private void registerReceiver() {
		EventBus.getDefault().register(this);
	}
	
	private void unRegisterReceiver() {
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Created during field initialisation, so it uses the looper of the thread that constructs the
	 * service.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case SERVICE_MSG_SYNC_USER_INFO:
					User.updateUserSensi();
					User.updateUserInfo();
					break;
					
				case SERVICE_MSG_QUERY_USER_INFO:
					User.queryUserInfo();
					break;
					
				case SERVICE_MSG_UPLOAD_AVATAR:
					// A message without an Intent payload is dropped without uploading.
					if (msg.obj instanceof Intent) {
						CloudDataApi.upLoadingAvatar((Intent)msg.obj);
					}
					break;
					
				case SERVICE_MSG_LOGIN:
					UserCacheMgr.init(getApplicationContext());
					// The cache is reinitialised before tasks are reset and user data flushed, so
					// the flush works against the new user's cache.
					CloudDataApi.resetTask();
					CloudDataApi.flushAllUserData();
					EmoticonsUtils.initEmoticonsData(getApplicationContext());
					DownloadEmoticonUtils.initEmoticons(getApplicationContext());
					HotWordsUtils.pullHotWords();
					break;
					
				case SERVICE_MSG_LOGOUT:
					UserCacheMgr.init(getApplicationContext());
					break;
			}
		};
	};

	public static void postServiceAction(Intent intent) {
		if (intent != null) {
			// Stamps the current user's id on the intent before it is broadcast.
			intent.putExtra("userid", User.getUserId());
			EventBus.getDefault().post(intent);
		}
	}
	
    /**
     * Runs on an EventBus background thread, so the flush here stays off the main thread.
     */
    public void onEventBackgroundThread(NetEvent event) {
		if (event.connected) {

			CloudDataApi.flushAllUserData();
			Message m = Message.obtain();
			m.what = SERVICE_MSG_SYNC_USER_INFO;
			mHandler.sendMessage(m);
			
			m = Message.obtain();
			m.what = SERVICE_MSG_QUERY_USER_INFO;
			mHandler.sendMessage(m);
			
			// stop the running schedule so it is not duplicated
			if (mTimer != null) {
				mTimer.cancel();
			}
			mTimer = createTimer();
			
			StatisUtils.sendStatisLog();
		} else {
			if (mTimer != null) {
				mTimer.cancel();
			}
			// Nulling lets onDestroy and the next reconnect skip cancelling.
			mTimer = null;
		}
    }
    
	public void onEventMainThread(Intent intent) {
		String action = intent.getAction();
		// The intent rides along so the avatar case can read it; an unmatched action leaves what
		// at 0, which the handler ignores.
		Message m = Message.obtain();
		m.obj = intent;
		if (action.equals(Broadcast.USER_LOGIN)) {
			m.what = SERVICE_MSG_LOGIN;
		} else if (action.equals(Broadcast.USER_LOGOUT)) {
			m.what = SERVICE_MSG_LOGOUT;
		} else if (action.equals(Broadcast.USER_INFO_CHANGE)) {
			m.what = SERVICE_MSG_SYNC_USER_INFO;
		} else if (action.equals(Broadcast.USER_INFO_SYNC)) {
			m.what = SERVICE_MSG_QUERY_USER_INFO;
		} else if (action.equals(Broadcast.USER_INFO_UPLOAD)) {
			m.what = SERVICE_MSG_UPLOAD_AVATAR;
		} else if (action.equals(Broadcast.CONV_LIST_FINISH)) {
			// Conversation-list completion triggers a direct sync and posts no handler message.
			CloudDataApi.syncAllConvMessage(ConversationDefine.EType.GROUP, true);
			return;
		} else if (action.equals(Broadcast.LETTER_LIST_FINISH)) {
			CloudDataApi.syncAllConvMessage(ConversationDefine.EType.LETTER, true);
			return;
		}
		mHandler.sendMessage(m);
	}
}
