/*
 * Checks that Flutter calls through GravityEngineFlutterAPI reach the analytics SDK, which is read
 * back from its GravityEngine log lines. It also checks that answers go back to Flutter through
 * the handler registered at app start.
 */
package cn.belnoro.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalrazo.Game;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GravityEngineFlutterAPITest {

    /**
     * Each message sent back to Flutter, written as the method, a space, then its JSON arguments.
     */
    private final List<String> toFlutter = new ArrayList<>();

    @Before
    public void start() {
        GravityEngineFlutterAPI.onFlutterAppStart(RuntimeEnvironment.getApplication(), (method, jsonArguments) -> {
            toFlutter.add(method + " " + jsonArguments);
            return null;
        });
        // Every test needs this first, because without an SDK object initialize and
        // enableAutoTrack do nothing.
        GravityEngineFlutterAPI.ge_onFlutterCallNative("setupAndStart", "{\"accessToken\":\"token-1\"}");
    }

    @Test
    public void flutterCallsReachTheSdkAndInitializeAnswersThroughTheCallback() {
        assertEquals(1, Game.logs("GravityEngine", "setupAndStart token-1").size());
        GravityEngineFlutterAPI.ge_onFlutterCallNative("initialize", "{\"accessToken\":\"token-1\",\"clientId\":\"u1\",\"channel\":\"Douyin\"}");
        // initialize reaches Flutter exactly once, through the callback, with the identifiers the
        // SDK reported.
        assertEquals(1, toFlutter.size());
        assertTrue(toFlutter.get(0), toFlutter.get(0).startsWith("InitializeCallback_onSuccess {"));
        assertTrue(toFlutter.get(0), toFlutter.get(0).contains("\"client_id\":\"u1\""));

        GravityEngineFlutterAPI.ge_onFlutterCallNative("enableAutoTrack", "{\"autoTrackTypes\":[1,6]}");
        // Codes 1 and 6 become APP_START and APP_CLICK, in the order given.
        assertEquals(1, Game.logs("GravityEngine", "enableAutoTrack [APP_START, APP_CLICK]").size());
        GravityEngineFlutterAPI.ge_onFlutterCallNative("setTrackStatus", "{\"status\":2}");
        // Status code 2 becomes STOP.
        assertEquals(1, Game.logs("GravityEngine", "setTrackStatus STOP").size());
    }

    @Test
    public void setTrackStatusWithoutAValidStatusLeavesItAsItWas() {
        GravityEngineFlutterAPI.ge_onFlutterCallNative("setTrackStatus", "{}");
        GravityEngineFlutterAPI.ge_onFlutterCallNative("setTrackStatus", "{\"status\":9}");
        GravityEngineFlutterAPI.ge_onFlutterCallNative("setTrackStatus", "not json");
        // A missing status, the out-of-range 9 and text that is not JSON each leave no
        // setTrackStatus line, so the SDK was never called.
        assertTrue(Game.logs("GravityEngine", "setTrackStatus").isEmpty());
    }

    @Test
    public void autoTrackCodeSevenTurnsOnEveryTypeAndUnknownCodesAreSkipped() {
        GravityEngineFlutterAPI.ge_onFlutterCallNative("enableAutoTrack", "{\"autoTrackTypes\":[7]}");
        // 0, 8 and the string are dropped and only 3 is kept, so this line lists only APP_CRASH.
        GravityEngineFlutterAPI.ge_onFlutterCallNative("enableAutoTrack", "{\"autoTrackTypes\":[0,8,\"x\",3]}");
        List<String> turnedOn = Game.logs("GravityEngine", "enableAutoTrack");
        assertEquals("enableAutoTrack [APP_START, APP_END, APP_CRASH, APP_INSTALL, APP_VIEW_SCREEN, APP_CLICK]", turnedOn.get(0));
        assertEquals("enableAutoTrack [APP_CRASH]", turnedOn.get(1));
    }
}
