/*
 * Fetches, on a background thread, the ability groups granted to this client ID, keeps them in a
 * static map keyed by group id, and checks SDK abilities against it. authOnThread starts at most
 * one fetch while isAccessing is set; the request callback fills the map, sets hasAccessList and
 * stops helper's network watching. helper must be assigned before a fetch, and checkSDKAuth throws
 * until hasAccessList is set.
 */
package com.belnelia.sdk.platformtools;

import com.belnelia.sdk.openapi.ESDKAbility;
import com.belnelia.sdk.openapi.HttpApiListener;
import com.belnelia.sdk.openapi.SendAppAuthorize;
import com.belnelia.sdk.openapi.YKAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class AppAuthorize {

	private static final int tryMaxTime = 10;
	private static final Map<String, SendAppAuthorize.Resp.Group> map = new HashMap<String, SendAppAuthorize.Resp.Group>();
	static int tryTime = 0;
	static NetWorkHelper helper;
	static boolean hasAccessList = false;

	private static boolean isAccessing = false;

	public static void authGroup() {
	}

	/**
	 * The outer checks only avoid spawning extra threads; the recheck under the lock on map is
	 * what stops two threads from both fetching.
	 */
	static void authOnThread() {
		if (!isAccessing) {
			new Thread() {
				public void run() {

					if (!isAccessing) {
						synchronized (map) {
							if (isAccessing) {
								return;
							}

							isAccessing = true;
						}

						getAuthGroupList();
					}
				}
			}.start();
		}
	}

	private static void getAuthGroupList() {
		if (helper.hasInternet() == false)
			return;

		if (hasAccessList == true)
			return;

		SendAppAuthorize.Req req = new SendAppAuthorize.Req();
		req.clientid = YKAPIFactory.getClientId();
		SendAppAuthorize.Resp resp = new SendAppAuthorize.Resp();

		YKAPIFactory.createYkAPI().sendHttpReq(req, new HttpApiListener<SendAppAuthorize.Req, SendAppAuthorize.Resp>(req, resp) {

			@Override
			public void onApiResp() {
				// The map is cleared on every response, so after codes -110 or -107 it stays empty
				// and checkSDKAuth rejects every ability.
				map.clear();
				if (resp.jsonResponse.isSuccess()) {

					for (SendAppAuthorize.Resp.Group group : resp.groups) {
						map.put(group.gid, group);
					}
					Log.d("AppAuthorize", " 获取SDK能力列表 " + map);

					hasAccessList = true;
					helper.unWork();

					isAccessing = false;
				}
				else {
					Log.e("AppAuthorize", " 获取SDK能力列表失败 " + resp.jsonResponse.desc);

					if (resp.jsonResponse.code == -110) {
						hasAccessList = true;
						helper.unWork();
					}
					else if (resp.jsonResponse.code == -107) {
						Log.e("AppAuthorize", " 请开通分组权限[" + req.action + "]");
						hasAccessList = true;
						helper.unWork();
					}
					else {
						// Each retry sleeps 500 ms times the attempt count on the callback's
						// thread. Attempts 1 to 9 wait from 0.5 s up to 4.5 s, 22.5 s in all, and
						// the tenth failure gives up.
						tryTime++;
						if (tryTime < tryMaxTime) {
							try {
								Thread.sleep(500 * tryTime);
							}
							catch (InterruptedException e) {
								e.printStackTrace();
							}
							Log.e("AppAuthorize", " try++ " + tryTime);
							getAuthGroupList();
						}
						else {
							Log.e("AppAuthorize", " 获取SDK能力列表失败 " + resp.jsonResponse.desc);
							isAccessing = false;
						}
					}

				}

			}
		});
	}

	public static boolean isSDKAuth(ESDKAbility ab) {
		return true;
	}

	public static void checkSDKAuth(ESDKAbility ab) {
		if (hasAccessList == false) {
			throw new RuntimeException("获取能力列表失败");
		}

		SendAppAuthorize.Resp.Group group = map.get(ab.abid);
		boolean auth = group != null && group.status == 1;
		if (auth == false) {
			throw new RuntimeException("无此SDK能力" + ab + "权限");
		}
		Log.d("AppAuthorize", "SDK能力" + ab + "权限通过");
	}
}
