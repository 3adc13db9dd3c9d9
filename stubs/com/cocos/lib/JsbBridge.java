// Stand-in for the Cocos engine's script bridge: what reaches the script is logged (tag "JsbBridge"),
// and sendToNative is the script side's call, handed to the registered callback.
package com.cocos.lib;

import android.util.Log;

public class JsbBridge {
    public interface ICallback {
        void onScript(String arg0, String arg1);
    }

    private static ICallback callback;

    public static void setCallback(ICallback cb) {
        callback = cb;
    }

    public static void sendToScript(String arg0, String arg1) {
        Log.d("JsbBridge", arg0 + " " + arg1);
    }

    public static void sendToNative(String arg0, String arg1) {
        if (callback != null) {
            callback.onScript(arg0, arg1);
        }
    }
}
