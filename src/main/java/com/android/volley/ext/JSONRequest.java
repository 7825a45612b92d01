/*
 * Builds Volley requests whose payload is chosen from the state given at construction: a non-empty
 * raw byte body is sent as is, and otherwise Volley builds the body from the parameter map. The
 * convenience constructors choose POST or GET from whether any payload is present. For a GET, a
 * raw stream, a file path or a four-entry file form, the parameters are also appended to the URL
 * as a query string. Parsed results go to the listener, and parsing itself is left to subclasses.
 */
package com.android.volley.ext;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.belnelia.sdk.platformtools.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Base request that sends form parameters, a raw body or a file and
 * delivers a result parsed by the subclass.
 */
public abstract class JSONRequest<T> extends Request<T> {

    private static final String TAG = "JSONRequest";

    /** Default charset for JSON request. */
    private static final String PROTOCOL_CHARSET = "utf-8";

    /** Content type for request. */
    private static final String PROTOCOL_CONTENT_TYPE = 
        String.format("application/json; charset=%s", PROTOCOL_CHARSET);
    
    /**
     * Receives every parsed result and is called without a null check, so it must be non-null.
     */
    private final Response.Listener<T> mListener;
    Map<String, String> params;
    Map<String, String> strParams = new HashMap<String, String>();
    /**
     * Counts as a file form upload only when it holds exactly four entries.
     */
    String fileParams[];

    private byte[] body;
    private String filePath;
    
    public Map<String, String> getStrParams() {
        return strParams;
    }

    public String[] getFileParams() {
        return fileParams;
    }

    public void setStrParams(Map<String, String> list) {
        this.strParams = list;
    }

    public void setFileParams(String[] list) {
        this.fileParams = list;
    }
    
    public JSONRequest(int method, String url, Map<String, String> params, 
                          byte[] body, String filePath,
                          Response.Listener<T> listener, Response.ErrorListener elistener) {
        super(method, url, elistener);
        this.params = params;
        this.body  = body;
        this.filePath  = filePath;
        mListener = listener;
    }
    
    public JSONRequest(String url, Map<String, String> params, 
                               byte[] body, String filePath,
            Response.Listener<T> listener, Response.ErrorListener elistener) {
        // Gives POST for a non-empty map, any body array (even an empty one) or a non-empty file
        // path, and GET otherwise; for example, null params, a null body and a null path give GET.
        this((params != null && params.size() != 0) 
            || body != null
            || !TextUtils.isEmpty(filePath) ? Method.POST : Method.GET, 
            url, params,
            body, filePath,
            listener, elistener);
    }
    
    public JSONRequest(int method, String url, Map<String, String> params, 
            Response.Listener<T> listener, Response.ErrorListener elistener) {
        this(method, url, params, 
             null, null, 
             listener, elistener);
    }

    public JSONRequest(String url, Map<String, String> params, 
                       Response.Listener<T> listener, Response.ErrorListener elistener) {
        // Gives POST only for a non-empty map; a null or empty map gives GET.
        this((params != null && params.size() != 0) ? Method.POST : Method.GET, 
                url, params,
                null, null,
                listener, elistener);
    }

    @Override
    public String getUrl() {
        // The URL stays bare only for a non-GET request with no stream, file path or file form.
        // For example, a GET on base u with {a=1} yields "u?a=1&", and with null params it yields
        // "u?".
        return !isUploadStream() 
            && !isUploadFileBinary() 
            && !isGet() 
            && !isUploadFileForm() ? super.getUrl() : super.getUrl() + "?" + encodeParameters(getParams(), getParamsEncoding()); 
    }
    
    private boolean isGet() {
        return getMethod() == Method.GET;
    }
    
    /**
     * Appends the query whatever the method; an unlisted method such as HEAD leaves the name
     * empty, giving ": u?a=1&".
     */
    public String getLogUrl() {
        String mtd = "";
        switch(getMethod()) {
            case Method.DEPRECATED_GET_OR_POST:
                mtd = "DEPRECATED_GET_OR_POST";
                break;
            case Method.GET:
                mtd = "GET";
                break;
            case Method.POST:
                mtd = "POST";
                break;
            case Method.PUT:
                mtd = "PUT";
                break;
            case Method.DELETE:
                mtd = "DELETE";
                break;
            default:
                break;
        }
        return (mtd + ": " + super.getUrl() + "?" + encodeParameters(getParams(), getParamsEncoding()));
    }
    
    @Override
    public byte[] getBody() throws AuthFailureError {
        // Only a non-empty byte array is sent raw; an empty or null one falls back to Volley's
        // body built from getParams().
        return isUploadStream() ? body : super.getBody();
    }
    
    @Override
    protected Map<String, String> getParams() {
        return params;
    }
    
    /**
     * Every entry, the last included, is followed by '&', in the map's iteration order. Example:
     * {a=1, b="x y"} gives "a=1&b=x+y&"; null params give "".
     */
    protected String encodeParameters(Map<String, String> params, String paramsEncoding) {
        if (params == null) {
            return "";
        }
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            // Wraps the checked exception so callers such as getUrl need not declare it.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }
    
    @Override
    protected void deliverResponse(T response) {
        // Logs the result's toString before handing it to the listener.
        Log.d(TAG, "deliverResponse : " + response);
        mListener.onResponse(response);
    }

    /**
     * The deprecated Volley entry points forward to the current ones, so both paths report the
     * same content type and body.
     */
    @Override
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    @Override
    public byte[] getPostBody() throws AuthFailureError {
        return getBody();
    }
    
    public boolean isUploadStream() {
        // Requires length greater than zero, so an empty array that made the short constructor
        // pick POST is still not streamed.
        return body != null && body.length > 0;
    }
    
    public boolean isUploadFileBinary() {
        return !TextUtils.isEmpty(filePath);
    }
    
    public boolean isUploadFileForm() {
        return fileParams != null && fileParams.length == 4;
    }
    
    public String getFilePath() {
        return this.filePath;
    }
    
    private UploadListener uploadListener;
    public interface UploadListener {
        public void onUploadProgress(long allOfSize, long currentSize);
    }
    
    public void setUploadListener(UploadListener listener) {
        this.uploadListener = listener;
    }
    
    /**
     * Does nothing when no listener is set; the listener runs on whichever thread calls this
     * method.
     */
    public void onUploadProgress(long allOfSize, long currentSize) {
        if(uploadListener != null) {
            uploadListener.onUploadProgress(allOfSize, currentSize);
        }
    }
    
    @Override
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);
}
