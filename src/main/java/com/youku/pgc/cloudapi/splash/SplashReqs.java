/*
 * Request for the list of published splash resources, sent to the update API host with a
 * one-second connect timeout. It sends the client's current resource version and the published
 * status code.
 */
package com.youku.pgc.cloudapi.splash;

import com.youku.pgc.cloudapi.base.BaseReq;
import com.youku.pgc.cloudapi.base.Config;
import com.youku.pgc.cloudapi.base.EApi;

import java.util.Map;

public class SplashReqs {
	/**
	 * 拉取已发布的启动页资源列表
	 */
	public static class ListResource extends BaseReq {

		//版本
		public long cur_res_ver;

		public ListResource() {
			cur_res_ver = 0;
			setApi(EApi.RESOURCE_LIST);
			setResq(new SplashResps.ListResource());
			connectTimeout = 1000;
		}

		@Override
		public String getIpPreFix()
		{
			return Config.UPGRADE_API_IP;
		}
		
		@Override
		protected boolean checkArgs() {
			return true;
		}
		
		@Override
		protected void toMap(Map<String, String> sets) {
			// super.toMap is not called, so this request adds only these two values itself.
			sets.put("cur_res_ver", String.valueOf(cur_res_ver));
			sets.put("status",String.valueOf(SplashDefine.EStatus.PUBLISHED.type));
		}
	}
}
