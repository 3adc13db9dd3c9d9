/*
 * Checks that GsonJsonUtil.parseToOrgJson turns JSON text into org.json values and keeps JSON
 * nulls as JSONObject.NULL. A top-level array is wrapped under root_array. Null, empty, cut-off or
 * bare-number input gives an empty object rather than an exception.
 */
package com.jalrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class GsonJsonUtilTest {

    @Test
    public void convertsNestedObjectsAndArraysAndKeepsNulls() throws Exception {
        JSONObject json = GsonJsonUtil.parseToOrgJson("{\"a\":{\"b\":[1,\"x\",true,null,{\"c\":2.5}]},\"n\":null}");
        JSONArray b = json.getJSONObject("a").getJSONArray("b");
        assertEquals(1, b.getInt(0));
        assertEquals("x", b.getString(1));
        assertTrue(b.getBoolean(2));
        assertSame(JSONObject.NULL, b.get(3));
        // A delta of 0 asks for exactly 2.5.
        assertEquals(2.5, b.getJSONObject(4).getDouble("c"), 0);
        assertSame(JSONObject.NULL, json.get("n"));
    }

    @Test
    public void wrapsATopLevelArrayUnderRootArray() throws Exception {
        JSONArray root = GsonJsonUtil.parseToOrgJson("[1,[2]]").getJSONArray("root_array");
        // The outer array keeps both elements, with the inner one nested as a JSONArray.
        assertEquals(2, root.length());
        assertEquals(2, root.getJSONArray(1).getInt(0));
    }

    @Test
    public void badInputGivesAnEmptyObject() {
        for (String bad : new String[] {null, "", "{\"a\":", "42"}) {
            assertEquals(0, GsonJsonUtil.parseToOrgJson(bad).length());
        }
    }
}
