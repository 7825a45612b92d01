/*
 * Tracks connectivity for subclasses by listening for CONNECTIVITY_ACTION broadcasts on the
 * application context. work and unWork register and unregister the receiver, and the isWorking
 * flag, checked under the object lock, makes repeated calls do nothing. Each broadcast reads the
 * current state, hands the cached old values and the new ones to onNetWorkChange, and only then
 * caches the new ones.
 */
package com.belnelia.sdk.platformtools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public abstract class NetWorkHelper {
	private static final String TAG = "NetWorkHelper";
	/**
	 * This is the cached state from the last broadcast. Both values start false, so the first
	 * broadcast reports the old state as offline and not on Wi-Fi.
	 */
	boolean hasInternet = false;
	boolean isWIFI = false;

	Context context = null;

	boolean isWorking = false;

	public NetWorkHelper(Context context) {
		super();
		this.context = context.getApplicationContext();
	}

	public synchronized void work() {
		if (!isWorking) {
			registerNetworkReceiver();
			isWorking = true;
		}
	}

	public synchronized void unWork() {
		if (isWorking) {
			context.unregisterReceiver(internetChangedReceiver);
			isWorking = false;
		}

	}

	BroadcastReceiver internetChangedReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "refersh network");
			// 获得网络连接服务
			boolean tHasintent = hasInternet();
			boolean tIsWifi = isWifi();
			onNetWorkChange(NetWorkHelper.this.hasInternet, NetWorkHelper.this.isWIFI, tHasintent, tIsWifi);

			NetWorkHelper.this.hasInternet = tHasintent;
			NetWorkHelper.this.isWIFI = tIsWifi;
		}
	};

	public abstract void onNetWorkChange(boolean hasInternetOld, boolean isWIFIOld,
			boolean hasInternetNew, boolean isWIFINew);

	public void registerNetworkReceiver() {
		Log.i(TAG, "registerReceiver network");
		context.registerReceiver(internetChangedReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}

	// 检测网络连接情况
	public boolean hasInternet() {
		// True if any network, not only the active one, reports CONNECTED; false when the service
		// or its list is null.
		boolean result = false;
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
				}
			}
		}
		return result;
	}

	// 检测是否是wifi
	public boolean isWifi() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network counts as not Wi-Fi.
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
