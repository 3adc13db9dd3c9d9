/*
 * Turns each script line into one call into the running app. The output shows the line, the
 * Flutter traffic and the app's log.
 */
package com.cocos.game;

import android.content.DialogInterface;

import cn.belnoro.engine.GravityEngineFlutterAPI;

import com.cocos.lib.JsbBridge;
import com.jalrazo.Game;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command: starts the app under Robolectric and plays the script named by -Dscript, one
 * line at a time, as the game's scripts and a Flutter app would call it. It checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void play() throws Exception {
        // Sends all Robolectric log lines, including the SDK logs, to standard output.
        ShadowLog.stream = System.out;
        AppActivity activity = Game.start();
        GravityEngineFlutterAPI.onFlutterAppStart(activity, (method, jsonArguments) -> {
            System.out.println("Flutter <- " + method + " " + jsonArguments);
            return null;
        });
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // A limit of 3 keeps JSON that contains spaces whole in the third word, e.g. flutter
            // initialize {"a": 1}.
            String[] words = line.split(" ", 3);
            if (words[0].equals("flutter")) {
                System.out.println("Flutter -> " + GravityEngineFlutterAPI.ge_onFlutterCallNative(words[1], words.length > 2 ? words[2] : "{}"));
            } else if (words[0].equals("click")) {
                // Any word other than positive presses the negative button. The optional text is
                // typed into the dialog's field.
                Game.click(words[1].equals("positive") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE,
                        words.length > 2 ? words[2] : null);
            } else {
                // The bridge message ends at the first "} ". For {"className":"a","method":"b"}
                // ["x"], end lands just past the brace and the arguments start after the space.
                int end = line.indexOf("} ") + 1;
                JsbBridge.sendToNative(line.substring(0, end), line.substring(end + 1));
            }
            // Idling lets work the line posted to the main looper, such as dialogs, finish before
            // the next line runs.
            ShadowLooper.idleMainLooper();
        }
    }
}
