/*
 * Parses a service response whose status sits in an "e" object (code, desc) and whose payload sits
 * in "data". Every path sets code: it is parsed from e, or set to a negative local code when the
 * text is not JSON, the object is null, e is missing, or e has no code. data is read only when the
 * code equals ERR_SUCCESS.
 */
package com.youku.pgc.qssk.downloader.modle;

import com.youku.framework.utils.JSONUtils;
import com.youku.framework.utils.Log;

import org.json.JSONObject;

public final class JsonResponse
{
	private static String TAG = "JsonResponse";
	public JsonResponse(String str)
	{
		this.parseStr(str);
	}

	public JsonResponse(JSONObject rspJson)
	{
		this.parseJSON(rspJson);
	}

	public JsonResponse()
	{
	}

	public JSONObject resp;
	public JSONObject data;
	public int code;
	public String desc;

	public void parseStr(String str)
	{
		resp = JSONUtils.parseJSONObjct(str, null);
		if (resp != null)
		{
			parseJSON(resp);
		}
		else
		{
			code = ERR_NOT_JSON;
			desc = "response is not json : " + str;
			Log.e(TAG, desc);
			
			
		}
	}

	public void parseJSON(JSONObject rspJson)
	{
		if (rspJson != null)
		{
			
			JSONObject eJson = JSONUtils.getJSONObject(rspJson, "e", null);
			parseE(eJson);
			// data is only read for code 0, so on error it keeps its previous value, which is null
			// for a new instance.
			if (this.isSuccess())
			{
				data = JSONUtils.getJSONObject(rspJson, "data", null);
				parseData(data);
			}
		}
		else
		{
			resp = null;
			code = ERR_NULL_JSON;
			desc = "json response is null";
			Log.e(TAG, desc);
		}
	}

	public boolean isSuccess()
	{
		return (code == ERR_SUCCESS);
	}
	
	public boolean isNoData(){
		return code == ERR_NO_DATA;
	}
	static int ERR_SUCCESS = 0;
	static int ERR_NO_DATA = -120;
	static int ERR_NOT_JSON = -1;
	static int ERR_NULL_JSON = -2;
	static int ERR_NO_CODE = -3;
	
	private void parseE(JSONObject e)
	{
		if (e != null)
		{
			code = JSONUtils.getInt(e, "code", ERR_NO_CODE);
			desc = JSONUtils.getString(e, "desc", "no desc : " + e.toString());
		}
		else
		{
			code = ERR_NOT_JSON;
			desc = "json e is null";
			Log.e(TAG, desc);
		}
	}

	private void parseData(JSONObject data)
	{
		if (data != null)
		{
			this.data = data;
		}
		else
		{
			// A null data with a success code leaves code at 0 and data null.
			if (code != ERR_SUCCESS)
			{
				this.data = null;
				this.code = ERR_NOT_JSON;
				this.desc = "json data is null";
				Log.e(TAG, desc);
			}
		}
	}
}
