/*
 * Parses a JSON string with Gson, prints every key and array item with its depth and kind to
 * standard output, and then rebuilds the same tree as org.json objects. parseToOrgJson drives both
 * passes. recursiveTraverseGson does the printing, using the shared static level counter and
 * getIndent. convertGsonToOrgJson and convertGsonToOrgJsonArray call each other to copy nested
 * objects and arrays. Any exception in either pass is caught in parseToOrgJson and turns into an
 * empty JSONObject.
 */
package com.jalrazo;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson解析JSON递归遍历工具类：遍历后转换为org.json对象
 */
public class GsonJsonUtil {
    // 复用Gson实例
    private static final Gson GSON = new Gson();
    // 递归层级（记录当前遍历深度）
    private static int level = 0;

    /**
     * 【核心方法】将Gson递归遍历结果转换为传统org.json.JSONObject
     * 节点类型处理规则：
     * 1. JsonObject → JSONObject（递归转换每个Key-Value）
     * 2. JsonArray → JSONArray（递归转换每个元素）
     * 3. JsonPrimitive（字符串/数字/布尔）→ 对应org.json基本类型
     * 4. JsonNull → JSONObject.NULL
     * @param jsonContent 原始JSON字符串
     * @return org.json.JSONObject 标准格式
     */
    public static JSONObject parseToOrgJson(String jsonContent) {
        try {
            // 1. Gson递归遍历原始JSON（打印层级结构）
            JsonElement rootElement = GSON.fromJson(jsonContent, JsonElement.class);
            // The printing pass runs first and only reads the tree; its output goes to System.out
            // and has no effect on the returned object.
            recursiveTraverseGson(rootElement);

            // 2. 将Gson的JsonElement转换为org.json的JSONObject
            if (rootElement.isJsonObject()) {
                return convertGsonToOrgJson(rootElement.getAsJsonObject());
            } else if (rootElement.isJsonArray()) {
                // 根为数组时，包装为JSONObject返回
                JSONObject wrapObj = new JSONObject();
                // For input [1,{"a":true}] the result is {"root_array":[1,{"a":true}]}, so callers
                // receive a JSONObject whatever kind the root is.
                wrapObj.put("root_array", convertGsonToOrgJsonArray(rootElement.getAsJsonArray()));
                return wrapObj;
            } else {
                // 根为基本类型时返回空对象
                return new JSONObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject(); // 异常返回空对象
        }
    }

    // ======================== 私有核心递归方法：Gson自身递归遍历 ========================
    private static void recursiveTraverseGson(JsonElement element) {
        // level rises on entry and falls on exit, so after a completed walk it is back to 0. Trace
        // for {"a":{"b":1}}: key a prints at level 1 with two spaces, b prints at level 2 with
        // four, and the visit to 1 briefly reaches level 3 without printing.
        level++;
        // 生成当前层级的缩进
        String indent = getIndent(level);

        // 处理JsonObject：遍历所有键值对
        if (element.isJsonObject()) {
            JsonObject jsonObj = element.getAsJsonObject();
            for (String key : jsonObj.keySet()) {
                JsonElement valueElement = jsonObj.get(key);
                // valueElement prints through its toString, which is its compact JSON text, so a
                // nested object appears in full on its parent's line before its own children are
                // listed.
                System.out.printf("%s第%d层 Key：%s，Value：%s（类型：%s）%n",
                        indent, level, key, valueElement, getValueType(valueElement));
                // 递归遍历键值（核心递归调用）
                recursiveTraverseGson(valueElement);
            }
        }
        // 处理JsonArray：遍历所有索引项
        else if (element.isJsonArray()) {
            JsonArray jsonArr = element.getAsJsonArray();
            for (int i = 0; i < jsonArr.size(); i++) {
                JsonElement itemElement = jsonArr.get(i);
                System.out.printf("%s第%d层 数组下标%d：Value：%s（类型：%s）%n",
                        indent, level, i, itemElement, getValueType(itemElement));
                // 递归遍历数组项（核心递归调用）
                recursiveTraverseGson(itemElement);
            }
        }
        // 非容器类型（基本类型/null），直接返回不递归
        level--;
    }

    // ======================== Gson转org.json.JSONObject私有逻辑 ========================
    /**
     * 递归将Gson JsonObject转为org.json JSONObject
     */
    private static JSONObject convertGsonToOrgJson(JsonObject gsonObj) throws JSONException {
        JSONObject orgObj = new JSONObject();
        for (String key : gsonObj.keySet()) {
            JsonElement gsonValue = gsonObj.get(key);
            // 按节点类型分别处理转换
            if (gsonValue.isJsonObject()) {
                orgObj.put(key, convertGsonToOrgJson(gsonValue.getAsJsonObject()));
            } else if (gsonValue.isJsonArray()) {
                orgObj.put(key, convertGsonToOrgJsonArray(gsonValue.getAsJsonArray()));
            } else if (gsonValue.isJsonPrimitive()) {
                // A Gson primitive is a boolean, number or string, so one of the three branches
                // below copies the value.
                JsonPrimitive prim = gsonValue.getAsJsonPrimitive();
                if (prim.isBoolean()) {
                    orgObj.put(key, prim.getAsBoolean());
                } else if (prim.isNumber()) {
                    orgObj.put(key, prim.getAsNumber()); // 兼容int/long/double
                } else if (prim.isString()) {
                    orgObj.put(key, prim.getAsString());
                }
            } else if (gsonValue.isJsonNull()) {
                // Storing JSONObject.NULL rather than Java null keeps the key present, since
                // org.json's put removes a key when given a null value.
                orgObj.put(key, JSONObject.NULL);
            }
        }
        return orgObj;
    }

    /**
     * 递归将Gson JsonArray转为org.json JSONArray
     */
    private static JSONArray convertGsonToOrgJsonArray(JsonArray gsonArr) throws JSONException {
        // Mirrors convertGsonToOrgJson for arrays, appending items in source order so the indexes
        // match the Gson array.
        JSONArray orgArr = new JSONArray();
        for (JsonElement gsonItem : gsonArr) {
            // 按节点类型分别处理转换
            if (gsonItem.isJsonObject()) {
                orgArr.put(convertGsonToOrgJson(gsonItem.getAsJsonObject()));
            } else if (gsonItem.isJsonArray()) {
                orgArr.put(convertGsonToOrgJsonArray(gsonItem.getAsJsonArray()));
            } else if (gsonItem.isJsonPrimitive()) {
                JsonPrimitive prim = gsonItem.getAsJsonPrimitive();
                if (prim.isBoolean()) {
                    orgArr.put(prim.getAsBoolean());
                } else if (prim.isNumber()) {
                    orgArr.put(prim.getAsNumber());
                } else if (prim.isString()) {
                    orgArr.put(prim.getAsString());
                }
            } else if (gsonItem.isJsonNull()) {
                // Appending NULL keeps every later item at its original index.
                orgArr.put(JSONObject.NULL);
            }
        }
        return orgArr;
    }

    // ======================== 工具方法：判断JsonElement真实类型 ========================
    private static String getValueType(JsonElement element) {
        // Returns the Chinese label that the traversal prints for each value's kind.
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) return "布尔值";
            if (primitive.isNumber()) return "数字";
            if (primitive.isString()) return "字符串";
        } else if (element.isJsonObject()) {
            return "对象";
        } else if (element.isJsonArray()) {
            return "数组";
        } else if (element.isJsonNull()) {
            return "Null";
        }
        return "未知类型";
    }

    // 工具方法：生成缩进
    private static String getIndent(int levels) {
        // Two spaces per level, so level 3 gives six spaces, and level 0 or below gives an empty
        // string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < levels; i++) {
            sb.append("  ");
        }
        return sb.toString();
    }
}
