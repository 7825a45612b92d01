/*
 * Holds the mall's coin data: CoinsDetail is one ledger entry, and Coins is a user's current
 * balance. Each class converts itself to and from a JSONObject using the same key names, so toJSON
 * output can be read back by parseJSON. Both parseJSON methods return the same instance, so a
 * parsed object can be chained or handed on directly.
 */
package com.youku.pgc.cloudapi.cloudmall.coins;

import com.youku.framework.utils.JSONUtils;
import com.youku.pgc.cloudapi.base.BaseRespObj;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinsResp {

	/**
	 * 金币详情
	 */
	public static class CoinsDetail extends BaseRespObj {
		public int id;
		public String oid;
		public String uid;
		public String appid;
		/**
		 * 增减标识
		 */
		public int operation;
		/**
		 * 增减原因 (0-购买物品、1-每日签到、2-完成任务、99-积分转金币、9999-默认)
		 */
		public int reason;
		/**
		 * 增减数额，数值型
		 */
		public int amount;
		/**
		 * 用户此项操作得到金币时间
		 */
		public int ctime;
		/**
		 * 备注说明
		 */
		public String note;

		/**
		 * Any exception while filling is printed and swallowed, so the returned object may hold
		 * only the keys set before the failure.
		 */
		@Override
		public JSONObject toJSON() {
			JSONObject json = new JSONObject();
			try {
				json.put("id", id);
				json.put("oid", oid);
				json.put("uid", uid);
				json.put("appid", appid);
				json.put("operation", operation);
				json.put("reason", reason);
				json.put("amount", amount);
				json.put("ctime", ctime);
				json.put("note", note);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception et) {
				et.printStackTrace();
			}
			return json;
		}

		@Override
		public CoinsDetail parseJSON(JSONObject data) {
			super.parseJSON(json);
			// Null data leaves every field as it was. Otherwise each field is overwritten, with a
			// fallback of 0 or an empty string.
			if (data != null) {
				id = JSONUtils.getInt(data, "id", 0);
				oid = JSONUtils.getString(data, "oid", "");
				uid = JSONUtils.getString(data, "uid", "");
				appid = JSONUtils.getString(data, "appid", "");
				operation = JSONUtils.getInt(data, "operation", 0);
				reason = JSONUtils.getInt(data, "reason", 0);
				amount = JSONUtils.getInt(data, "amount", 0);
				ctime = JSONUtils.getInt(data, "ctime", 0);
				note = JSONUtils.getString(data, "note", "");
			}

			// Returns this rather than a new object, so repeated calls refill one instance.
			return this;
		}
	}

	/**
	 * 金币
	 */
	public static class Coins extends BaseRespObj {
		/**
		 * Unlike CoinsDetail.id, this id is a string, so the two types' id values are not
		 * interchangeable.
		 */
		public String id;
		public String uid;
		public String appid;
		/**
		 * 金币数额
		 */
		public int amount;
		/**
		 * 服务器更新时间
		 */
		public int last_update_time;

		/**
		 * Writes the same five keys that parseJSON reads.
		 */
		@Override
		public JSONObject toJSON() {
			JSONObject json = new JSONObject();
			try {
				json.put("id", id);
				json.put("uid", uid);
				json.put("appid", appid);
				json.put("amount", amount);
				json.put("last_update_time", last_update_time);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception et) {
				et.printStackTrace();
			}
			return json;
		}

		@Override
		public Coins parseJSON(JSONObject data) {
			super.parseJSON(json);
			// As in CoinsDetail, null data keeps the current values, and each present call
			// overwrites all five fields with a 0 or empty-string fallback.
			if (data != null) {
				id = JSONUtils.getString(data, "id", "");
				uid = JSONUtils.getString(data, "uid", "");
				appid = JSONUtils.getString(data, "appid", "");
				amount = JSONUtils.getInt(data, "amount", 0);
				last_update_time = JSONUtils
						.getInt(data, "last_update_time", 0);
			}
			return this;
		}

	}
}
