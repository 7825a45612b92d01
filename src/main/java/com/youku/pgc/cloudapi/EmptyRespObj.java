package com.youku.pgc.cloudapi;

import com.youku.pgc.cloudapi.base.BaseRespObj;

/** The row a list shows when it has no data: a hint text, in the template locId (0: the plain one). */
public class EmptyRespObj extends BaseRespObj {

	public int mStrRes;
	public int locId;

	public EmptyRespObj(int strRes) {
		this(Integer.valueOf(strRes), 0);
	}

	public EmptyRespObj(Integer strRes, int locId) {
		mStrRes = strRes == null ? 0 : strRes;
		this.locId = locId;
	}

	@Override
	public BaseRespObj newInstance() {
		return this;
	}
}
