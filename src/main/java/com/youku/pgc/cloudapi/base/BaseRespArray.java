/*
 * Turns an array reply into a list: parseJSONArray clears the list, then builds one object of the
 * element class per JSON object element, gives it this array's reply, parses it and keeps it.
 */
package com.youku.pgc.cloudapi.base;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A reply whose data is an array; each element is parsed into the given class. */
public class BaseRespArray extends BaseRespObj {

	private final Class<? extends BaseRespObj> mCls;
	private final List<BaseRespObj> mValues = new ArrayList<BaseRespObj>();
	public JSONArray jsonArray;

	public BaseRespArray(Class<? extends BaseRespObj> cls) {
		mCls = cls;
	}

	public List<BaseRespObj> values() {
		return mValues;
	}

	public BaseRespArray parseJSONArray(JSONArray array) {
		jsonArray = array;
		mValues.clear();
		// A null array gives an empty list; non-object elements are skipped, and so is any element
		// whose creation or parsing throws.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item == null) {
				continue;
			}
			try {
				BaseRespObj obj = mCls.newInstance();
				obj.resp = resp;
				obj.parseJSON(item);
				mValues.add(obj);
			} catch (Exception e) {
			}
		}
		return this;
	}

	@Override
	public BaseRespObj newInstance() {
		return new BaseRespArray(mCls);
	}

	@Override
	public String toString() {
		return jsonArray != null ? jsonArray.toString() : "[]";
	}
}
