package com.belnelia.sdk.openapi;

import java.util.Map;

/**
 * One request of the SDK's open API, sent by YKAPIFactory.createYkAPI().sendHttpReq.
 */
public abstract class BaseHttpReq {
    /** Name of the API call, signed with the parameters. */
    public String action = "";

    public abstract Map toMap();

    public abstract String getUrl();

    public boolean checkArgs() {
        return true;
    }

    public boolean isPost() {
        return false;
    }

    public boolean isCallBackOnUIThread() {
        return true;
    }
}
