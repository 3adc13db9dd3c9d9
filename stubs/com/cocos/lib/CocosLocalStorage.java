// Stand-in for the Cocos engine's local storage: a key-value store in memory.
package com.cocos.lib;

import java.util.HashMap;
import java.util.Map;

public class CocosLocalStorage {
    /**
     * Memory only, lost on restart; the engine's store persists.
     */
    private static final Map<String, String> items = new HashMap<>();

    public static String getItem(String key) {
        return items.get(key);
    }

    public static void setItem(String key, String value) {
        items.put(key, value);
    }
}
