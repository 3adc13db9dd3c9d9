// Stand-in for the Cocos engine's script bridge: what reaches the script is logged (tag "JsbBridge"),
// and sendToNative is the script side's call, handed to the registered callback.
package com.cocos.lib;

import android.util.Log;

public class JsbBridge {
    public interface ICallback {
        void onScript(String eventName, String arg);
    }

    private static ICallback callback;

    public static void setCallback(ICallback cb) {
        callback = cb;
    }

    public static void sendToScript(String eventName, String arg) {
        // Only logs; in Cocos this hands the event to the script side.
        Log.d("JsbBridge", eventName + " " + arg);
    }

    public static void sendToNative(String eventName, String arg) {
        if (callback != null) {
            callback.onScript(eventName, arg);
        }
    }
}
