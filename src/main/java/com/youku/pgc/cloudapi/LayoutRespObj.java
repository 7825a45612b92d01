package com.youku.pgc.cloudapi;

import com.youku.pgc.cloudapi.base.BaseRespObj;

/** A list row that only shows a layout (a divider, a loading row): layoutId, else template locId. */
public class LayoutRespObj extends BaseRespObj {

	public int layoutId;
	public int locId;

	public LayoutRespObj(int layoutId, int locId) {
		this.layoutId = layoutId;
		this.locId = locId;
	}

	@Override
	public BaseRespObj newInstance() {
		return this;
	}
}
