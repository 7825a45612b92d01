/*
 * Holds the splash resource list. parseJSON fills it from the server reply, toJSON writes it back
 * in the same shape, and getShowResource picks the resource to display.
 */
package com.youku.pgc.cloudapi.splash;

import com.youku.pgc.cloudapi.base.BaseRespObj;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SplashResps {
	/**
	 * The published splash resources and the resource version they belong to.
	 */
	public static class ListResource extends BaseRespObj {
		public long res_ver;
		public List<SplashDefine.Resource> resources = new ArrayList<SplashDefine.Resource>();

		@Override
		public ListResource parseJSON(JSONObject json) {
			// The list is cleared first, so parsing again replaces the entries rather than
			// appending to them.
			resources.clear();
			res_ver = json.optLong("res_ver", 0);
			JSONArray array = json.optJSONArray("resources");
			for (int i = 0; array != null && i < array.length(); i++) {
				resources.add(new SplashDefine.Resource().parseJSON(array.optJSONObject(i)));
			}
			return this;
		}

		@Override
		public JSONObject toJSON() {
			JSONObject json = new JSONObject();
			try {
				JSONArray array = new JSONArray();
				for (SplashDefine.Resource r : resources) {
					array.put(r.toJSON());
				}
				json.put("res_ver", res_ver);
				json.put("resources", array);
			} catch (Exception e) {
			}
			return json;
		}

		/** The resource of highest weight that needs showing, or null. */
		public SplashDefine.Resource getShowResource() {
			SplashDefine.Resource show = null;
			for (SplashDefine.Resource r : resources) {
				// The strict > keeps the first of equal weights. With weights 3, 5, 5 that all
				// need showing, the first 5 is chosen.
				if (r.isNeedShow() && (show == null || r.weight > show.weight)) {
					show = r;
				}
			}
			return show;
		}
	}
}
