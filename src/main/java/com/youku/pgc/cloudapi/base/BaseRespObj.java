package com.youku.pgc.cloudapi.base;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * A parsed reply object. parseJSON fills it from the reply's data, resp is the reply it came
 * from; lists use isValid / isNeedShow and the view types.
 */
public class BaseRespObj {

	protected JSONObject json;
	/** The reply this object was parsed from. */
	public JsonResponse resp;
	public int specialRes;

	public void setJSONResp(JsonResponse resp) {
		this.resp = resp;
	}

	public BaseRespObj parseJSON(JSONObject json) {
		this.json = json;
		return this;
	}

	public JSONObject toJSON() {
		return json != null ? json : new JSONObject();
	}

	public boolean isValid() {
		return true;
	}

	public boolean isNeedShow() {
		return isValid();
	}

	/** The id a list finds this object by (getItemByObjectId), null when it has none. */
	public String getObjectId() {
		return null;
	}

	public int getViewType() {
		return 0;
	}

	public int getViewTypeCount() {
		return 1;
	}

	/** A fresh object of the same kind, for the next reply. */
	public BaseRespObj newInstance() {
		try {
			return getClass().newInstance();
		} catch (Exception e) {
			return this;
		}
	}

	@Override
	public String toString() {
		return toJSON().toString();
	}

	protected static <T extends BaseRespObj> List<T> parseJSONArray2List(JSONObject json, String key,
			List<T> list, Class<T> cls) {
		JSONArray array = json == null ? null : json.optJSONArray(key);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				if (item == null) {
					continue;
				}
				try {
					T obj = cls.newInstance();
					obj.parseJSON(item);
					list.add(obj);
				} catch (Exception e) {
				}
			}
		}
		return list;
	}
}
