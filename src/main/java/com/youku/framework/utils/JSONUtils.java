/*
 * Each typed getter checks absent first and then hands off to the matching org.json opt method,
 * which does the type coercion. The object and array getters treat a value of the wrong type the
 * same as a missing one. The parse methods turn null, empty or malformed text into the default
 * instead of throwing.
 */
package com.youku.framework.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Null-safe JSON reads: each getter returns its default when the object is null, the key is
 * missing or null, or the value cannot be read as the type asked (numbers and booleans may come
 * as strings).
 */
public class JSONUtils {

    private static boolean absent(JSONObject json, String key) {
        // isNull is true both for a missing key and for an explicit JSONObject.NULL, so either one
        // falls back to the default.
        return json == null || key == null || json.isNull(key);
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        // optString turns a non-string value into its text, so the number 5 comes back as "5".
        return absent(json, key) ? defaultValue : json.optString(key, defaultValue);
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        // optInt truncates doubles and parses numeric strings, so "12.7" gives 12; text that is
        // not numeric gives the default.
        return absent(json, key) ? defaultValue : json.optInt(key, defaultValue);
    }

    public static long getLong(JSONObject json, String key, long defaultValue) {
        return absent(json, key) ? defaultValue : json.optLong(key, defaultValue);
    }

    public static double getDouble(JSONObject json, String key, double defaultValue) {
        return absent(json, key) ? defaultValue : json.optDouble(key, defaultValue);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        // optBoolean accepts the strings "true" and "false" in any case; any other value gives the
        // default.
        return absent(json, key) ? defaultValue : json.optBoolean(key, defaultValue);
    }

    public static JSONObject getJSONObject(JSONObject json, String key, JSONObject defaultValue) {
        // A value that is present but is not an object, such as a string, reads as null here and
        // so yields the default.
        JSONObject value = absent(json, key) ? null : json.optJSONObject(key);
        return value == null ? defaultValue : value;
    }

    public static JSONArray getJSONArray(JSONObject json, String key, JSONArray defaultValue) {
        JSONArray value = absent(json, key) ? null : json.optJSONArray(key);
        return value == null ? defaultValue : value;
    }

    public static JSONObject getArrayJSONObject(JSONArray array, int index, JSONObject defaultValue) {
        // optJSONObject gives null for an index out of range or an element that is not an object,
        // and either case returns the default.
        JSONObject value = array == null ? null : array.optJSONObject(index);
        return value == null ? defaultValue : value;
    }

    public static JSONObject parseJSONObjct(String str, JSONObject defaultValue) {
        if (str == null || str.length() == 0) {
            return defaultValue;
        }
        try {
            // Text that is valid JSON but not an object, such as an array, also throws
            // JSONException and so returns the default.
            return new JSONObject(str);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static JSONObject stringToJSONObject(String str, JSONObject defaultValue) {
        // Gives the same result as parseJSONObjct for every input.
        return parseJSONObjct(str, defaultValue);
    }

    public static JSONArray parseJSONArray(String str, JSONArray defaultValue) {
        if (str == null || str.length() == 0) {
            return defaultValue;
        }
        try {
            return new JSONArray(str);
        } catch (JSONException e) {
            return defaultValue;
        }
    }
}
