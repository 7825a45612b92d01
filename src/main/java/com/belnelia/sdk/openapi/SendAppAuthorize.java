package com.belnelia.sdk.openapi;

import com.youku.framework.utils.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks which ability groups the client may use.
 */
public class SendAppAuthorize {

    public static class Req extends BaseHttpReq {
        public String clientid;

        public Req() {
            action = "authorize.group";
        }

        @Override
        public Map toMap() {
            Map<String, String> map = new HashMap<String, String>();
            map.put("clientid", clientid);
            return map;
        }

        @Override
        public String getUrl() {
            return YKAPIFactory.getApiUrl("/openapi/authorize/group.json");
        }

        @Override
        public boolean isCallBackOnUIThread() {
            return false;
        }
    }

    public static class Resp extends BaseHttpResp {
        public List<Group> groups = new ArrayList<Group>();

        @Override
        public void parseJSON(JSONObject json) {
            JSONObject data = JSONUtils.getJSONObject(json, "data", null);
            JSONArray array = JSONUtils.getJSONArray(data, "groups", new JSONArray());
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = JSONUtils.getArrayJSONObject(array, i, new JSONObject());
                Group group = new Group();
                group.gid = JSONUtils.getString(item, "gid", "");
                group.status = JSONUtils.getInt(item, "status", 0);
                groups.add(group);
            }
        }

        public static class Group {
            public String gid;
            public int status;
        }
    }
}
