/*
 * Pairs the raw Volley response, with its status and headers, with its body parsed as a JSON
 * object.
 */
package com.android.volley.ext;

import com.android.volley.NetworkResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectResult {
    public NetworkResponse netResp;
    public JSONObject jsonResp;

    public JSONObjectResult(String jsonString, NetworkResponse response) throws JSONException {
        this.netResp = response ;
        this.jsonResp = new JSONObject(jsonString); 
    }
}
