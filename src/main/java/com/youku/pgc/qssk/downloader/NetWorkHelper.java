/*
 * Watches connectivity broadcasts while switched on and hands the previous and current internet
 * and Wi-Fi states to an abstract callback. work registers the receiver and unWork unregisters it;
 * isWorking makes repeated calls to either do nothing. The stored states start as false and change
 * only after the callback returns.
 */
package com.youku.pgc.qssk.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.youku.framework.utils.Log;

abstract public class NetWorkHelper {
	private static final String TAG = "NetWorkHelper";
	boolean hasInternet = false;
	boolean isWIFI = false;
	Context context = null;
	boolean isWorking = false;
	
	public NetWorkHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public void work() {
		if (!isWorking) {
			registerNetworkReceiver();
			isWorking = true;
		}
	}

	public void unWork() {
		if (isWorking) {
			context.unregisterReceiver(internetChangedReceiver);
			isWorking = false;
		}
	}

	public void registerNetworkReceiver() {
		Log.i(TAG, "registerReceiver network");
		context.registerReceiver(internetChangedReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * True as soon as any network of any type reports CONNECTED; false when the service or its
	 * list is missing.
	 */
	public boolean hasInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Looks only at the active network, so a connected Wi-Fi network that is not the active one
	 * gives false.
	 */
	public boolean isWifi() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null
				&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}

	public abstract void onNetWorkChange(boolean hasInternetOld,
			boolean isWIFIOld, boolean hasInternetNew, boolean isWIFINew);

	BroadcastReceiver internetChangedReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "refersh network");
			boolean tHasInternet = hasInternet();
			boolean tIsWifi = isWifi();
			// The callback gets the old values because the fields are overwritten only after it
			// returns.
			onNetWorkChange(hasInternet, isWIFI, tHasInternet, tIsWifi);
			hasInternet = tHasInternet;
			isWIFI = tIsWifi;
		}
	};
}
