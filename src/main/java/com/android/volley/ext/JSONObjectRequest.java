/*
 * Turns a Volley network response into a JSONObjectResult that holds both the raw response and its
 * parsed JSON object. Request building, URL handling and body choice are inherited from
 * JSONRequest. A charset or JSON failure becomes a ParseError response, which goes to the error
 * listener instead of being thrown.
 */
package com.android.volley.ext;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;

public class JSONObjectRequest extends JSONRequest<JSONObjectResult> {
    public JSONObjectRequest(int method, String url, Map<String, String> params, byte[] body, String filePath,
                             Response.Listener<JSONObjectResult> listener, Response.ErrorListener elistener) {
        super(method, url, params, body, filePath, listener, elistener);
    }

    public JSONObjectRequest(String url, Map<String, String> params, byte[] body, String filePath,
                             Response.Listener<JSONObjectResult> listener, Response.ErrorListener elistener) {
        super(url, params, body, filePath, listener, elistener);
    }

    public JSONObjectRequest(int method, String url, Map<String, String> params, Response.Listener<JSONObjectResult> listener, Response.ErrorListener elistener) {
        super(method, url, params, listener, elistener);
    }

    public JSONObjectRequest(String url, Map<String, String> params, Response.Listener<JSONObjectResult> listener, Response.ErrorListener elistener) {
        super(url, params, listener, elistener);
    }
    
    @Override
    protected Response<JSONObjectResult> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObjectResult> res = null;
        try {
            // Decodes with the charset named in the Content-Type header; Volley's parser falls
            // back to ISO-8859-1 when none is given.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The cache entry is derived from the response headers; the JSONObjectResult
            // constructor throws JSONException when the text is not a JSON object.
            res = Response.success(new JSONObjectResult(jsonString, response), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            res = Response.error(new ParseError(e));
        } catch (JSONException je) {
            res = Response.error(new ParseError(je));
        }
        return res;
    }

    /**
     * Reported for every request of this class, whatever getBody returns, including a body built
     * from form parameters.
     */
    @Override
    public String getBodyContentType() {
        return "application/octet-stream";
    }
}
