/*
 * Builds MD5 request signatures and writes them into the caller's parameter map, which must
 * therefore be mutable. Both methods sort the entries by key in a TreeMap, join each key and value
 * except the one named sign, append the secret key, and take the lowercase 32-character MD5 of its
 * UTF-8 bytes. sign adds action, timestamp, client_id and version 3.0 to the signed set and stores
 * them with the signature as a JSON string under opensysparams. sign2 signs the map as given and
 * stores the result under sign.
 */
package com.belnelia.sdk.platformtools;

import com.youku.framework.utils.MD5Utils;
import com.youku.framework.utils.StringUtils;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BelneLiaSign {

	public static final String CLIENT_ID = "client_id";
	public static final String SIGN_NAME = "sign";
	public static final String OPENSYSPARAMS = "opensysparams";
	public static final String VERSION = "version";
	public static final String VERSION_DEFALUT = "3.0";
	public static final String TIMESTAMP = "timestamp";
	public static final String ACTION = "action";
	public static final String TAG = "Sign";

	public static void sign(String action, Map<String, String> param, String client_id, String clientSecretKey) {
		TreeMap<String, String> treeMap = new TreeMap<>();
		JSONObject opensysparams = new JSONObject();
		treeMap.putAll(param);
		treeMap.put(ACTION, action);
		// Unix time in whole seconds: 12345678 ms becomes 12345.
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		treeMap.put(TIMESTAMP, timestamp);
		treeMap.put(CLIENT_ID, client_id);
		treeMap.put(VERSION, VERSION_DEFALUT);

		try {
			opensysparams.put(ACTION, action);
			opensysparams.put(TIMESTAMP, timestamp);
			opensysparams.put(TIMESTAMP, timestamp);
			opensysparams.put(CLIENT_ID, client_id);
			opensysparams.put(VERSION, VERSION_DEFALUT);
		}
		catch (JSONException e2) {
			e2.printStackTrace();
		}

		StringBuffer content = new StringBuffer();
		//按照key做首字母升序排列
		for (Map.Entry<String, String> entry : treeMap.entrySet()) {
			if (entry.getKey().equals(SIGN_NAME))
				continue;
			content.append(entry.getKey());
			content.append(entry.getValue());
		}

		String conStr = content.toString() + clientSecretKey;
		String sign = MD5Utils.md5Low32(StringUtils.utf8Encode(conStr));


		try {
			opensysparams.put(SIGN_NAME, sign);
		}
		catch (JSONException e1) {
			e1.printStackTrace();
		}
		param.put(OPENSYSPARAMS, opensysparams.toString());
	}

	public static void sign2(String action, Map<String, String> param, String client_id, String clientSecretKey) {
		TreeMap<String, String> treeMap = new TreeMap<>();
		treeMap.putAll(param);

		StringBuffer content = new StringBuffer();
		//按照key做首字母升序排列
		for (Map.Entry<String, String> entry : treeMap.entrySet()) {
			if (entry.getKey().equals(SIGN_NAME))
				continue;
			content.append(entry.getKey());
			content.append(entry.getValue());
		}

		String conStr = content.toString() + clientSecretKey;
		String sign = MD5Utils.md5Low32(StringUtils.utf8Encode(conStr));

		param.put(SIGN_NAME, sign);
	}
}
