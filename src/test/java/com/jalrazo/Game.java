/*
 * Every result is read back from ShadowLog under a fixed tag, so call, script and events find
 * messages by prefix and take them in logged order. call and click idle the main looper so that
 * posted work lands before they read.
 */
package com.jalrazo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.cocos.game.AppActivity;
import com.cocos.lib.JsbBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's script side in tests: starts the app, calls Java through the bridge, presses the
 * dialog's buttons and reads what reached the script and the analytics events.
 */
public final class Game {

    /**
     * setup() runs create, start and resume, so SdkHelper's init and the first-start dialog
     * already exist when this returns.
     */
    public static AppActivity start() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Starts the app and agrees to the privacy dialog. */
    static AppActivity startAgreed() {
        AppActivity activity = start();
        // Assumes start showed the consent dialog. With consent already stored, no dialog shows
        // and click's assertion fails.
        click(AlertDialog.BUTTON_POSITIVE, null);
        return activity;
    }

    /** Presses that button on the showing dialog, first typing text into its field if it has one. */
    public static void click(int button, String text) {
        // This is the latest dialog ever shown, which may already be closed; the assertion keeps a
        // press from landing on a dismissed one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        EditText field = dialog.findViewById(android.R.id.edit);
        // Text given for a dialog that has no android.R.id.edit field is ignored.
        if (field != null && text != null) {
            field.setText(text);
        }
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls className.method with args as the game's scripts do; returns native_call_return's answer. */
    static JSONObject call(String className, String method, Object... args) throws JSONException {
        // For example, call("java/lang/Integer", "parseInt", "42") sends
        // {"className":"java/lang/Integer","method":"parseInt"} with ["42"].
        JsbBridge.sendToNative(new JSONObject().put("className", className).put("method", method).toString(),
                new JSONArray(Arrays.asList(args)).toString());
        shadowOf(Looper.getMainLooper()).idle();
        List<JSONArray> answers = script("native_call_return");
        // The newest answer belongs to this call, and its first element is JSON text such as
        // {"isSuc":true,"ret":42}. With no answer logged, get(-1) throws.
        return new JSONObject(answers.get(answers.size() - 1).getString(0));
    }

    static JSONObject sdk(String method, Object... args) throws JSONException {
        return call("com/jalrazo/SdkHelper", method, args);
    }

    /** The arguments of each message of that name that reached the script. */
    static List<JSONArray> script(String name) throws JSONException {
        List<JSONArray> found = new ArrayList<>();
        // The trailing space keeps a name from matching a longer one, so sdk_init would not pick
        // up sdk_initState lines.
        for (String message : logs("JsbBridge", name + " ")) {
            found.add(new JSONArray(message.substring(name.length() + 1)));
        }
        return found;
    }

    /** Each analytics event of that name: its client_id and properties. */
    static List<JSONObject> events(String name) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        // Only lines that start with { are events; setupAndStart and other plain lines are passed
        // over.
        for (String line : logs("GravityEngine", "{")) {
            JSONObject event = new JSONObject(line);
            if (event.getString("event").equals(name)) {
                found.add(event);
            }
        }
        return found;
    }

    /** The log lines of a stand-in (tag "JsbBridge", "QuickSDK" or "GravityEngine") that start with prefix. */
    public static List<String> logs(String tag, String prefix) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg);
            }
        }
        return found;
    }
}
