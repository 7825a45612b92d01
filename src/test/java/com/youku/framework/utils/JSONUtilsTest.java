/*
 * Fixes how JSONUtils behaves on bad input. Its getters convert values where the text allows it,
 * and they return the caller's default for a null object or array, a missing key, a JSON null, a
 * wrong type or an index out of range. Its parsers return the default for null, empty or invalid
 * text. assertSame shows that the default itself comes back, not a copy.
 */
package com.youku.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONUtilsTest {

    @Test
    public void gettersReturnTheDefaultForNullObjectsMissingKeysNullsAndWrongTypes() throws Exception {
        // The fixture holds a JSON null, an int and a boolean stored as strings, a long beyond int
        // range, a nested object, an array that mixes an object and a number, and non-numeric text
        // under bad.
        JSONObject json = new JSONObject("{\"s\":\"x\",\"n\":null,\"i\":\"12\",\"l\":12345678901,"
                + "\"d\":1.5,\"b\":\"true\",\"o\":{\"k\":1},\"a\":[{\"k\":2},3],\"bad\":\"abc\"}");
        JSONObject def = new JSONObject();
        JSONArray defArray = new JSONArray();

        assertEquals("x", JSONUtils.getString(json, "s", ""));
        // A JSON null gives the default, not the text "null".
        assertEquals("", JSONUtils.getString(json, "n", ""));
        assertNull(JSONUtils.getString(json, "missing", null));
        assertEquals("d", JSONUtils.getString(null, "s", "d"));

        // The string "12" converts to 12, while the text under bad, or a null, falls back to 7.
        assertEquals(12, JSONUtils.getInt(json, "i", 0));
        assertEquals(7, JSONUtils.getInt(json, "bad", 7));
        assertEquals(7, JSONUtils.getInt(json, "n", 7));
        // 12345678901 is beyond int range, so getLong must keep every digit.
        assertEquals(12345678901L, JSONUtils.getLong(json, "l", 0));
        assertEquals(0L, JSONUtils.getLong(null, "l", 0));
        assertEquals(1.5, JSONUtils.getDouble(json, "d", 0), 0);
        assertTrue(JSONUtils.getBoolean(json, "b", false));
        // The string "x" is not a boolean, so the default false comes back.
        assertFalse(JSONUtils.getBoolean(json, "s", false));

        assertEquals(1, JSONUtils.getJSONObject(json, "o", null).getInt("k"));
        // A string and a JSON null are not objects, so the very default instance is returned.
        assertSame(def, JSONUtils.getJSONObject(json, "s", def));
        assertSame(def, JSONUtils.getJSONObject(json, "n", def));
        assertEquals(2, JSONUtils.getJSONArray(json, "a", null).length());
        // An object under a is read as a length-2 array, but an object under o is not an array and
        // gives the default.
        assertSame(defArray, JSONUtils.getJSONArray(json, "o", defArray));

        JSONArray array = json.getJSONArray("a");
        assertEquals(2, JSONUtils.getArrayJSONObject(array, 0, null).getInt("k"));
        // Element 1 is the number 3, index 5 is past the two elements, and the array is null; all
        // three cases give the default.
        assertSame(def, JSONUtils.getArrayJSONObject(array, 1, def));
        assertSame(def, JSONUtils.getArrayJSONObject(array, 5, def));
        assertSame(def, JSONUtils.getArrayJSONObject(null, 0, def));
    }

    @Test
    public void parsersReturnTheDefaultForEmptyOrInvalidText() {
        JSONObject def = new JSONObject();
        JSONArray defArray = new JSONArray();
        // A valid object text parses, and getInt then reads 1 from it.
        assertEquals(1, JSONUtils.getInt(JSONUtils.parseJSONObjct("{\"a\":1}", null), "a", 0));
        assertSame(def, JSONUtils.parseJSONObjct("not json", def));
        assertSame(def, JSONUtils.parseJSONObjct(null, def));
        assertSame(def, JSONUtils.stringToJSONObject("", def));
        assertEquals(2, JSONUtils.parseJSONArray("[1,2]", null).length());
        // Text that holds an object is not an array, so parseJSONArray gives the default.
        assertSame(defArray, JSONUtils.parseJSONArray("{\"a\":1}", defArray));
    }
}
