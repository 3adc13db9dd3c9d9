/*
 * Bridges a Flutter app to the engine SDK through one static instance of this subclass.
 * onFlutterAppStart stores the Android Context and a Flutter callback. String calls then arrive
 * through ge_onFlutterCallNative, which passes the method name and JSON argument text to the
 * inherited onGameCallJava. The overrides here unpack JSON strings into SDK calls, and initialize
 * reports its outcome back to Flutter through the stored callback.
 */
package cn.belnoro.engine;

import android.content.Context;

import cn.belnoro.android.GravityEngineSDK;
import cn.belnoro.android.InitializeCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GravityEngineFlutterAPI extends GravityGameEngineAPI {

    /**
     * Implemented by the Flutter side, it receives a method name plus a payload; both calls in
     * initialize ignore its String return value.
     */
    public interface GravityEngineFlutterCallBack {
        String onJavaNeedCallFlutter(String method, String jsonArguments);
    }

    GravityEngineFlutterCallBack javaFlutterCallBack = null;
    Context appContext = null;
    /**
     * Eagerly built single instance shared by every static entry point, so state stored by
     * onFlutterAppStart reaches calls routed through ge_onFlutterCallNative.
     */
    private static final GravityEngineFlutterAPI flutterJavaCallApi = new GravityEngineFlutterAPI();

    public static String ge_onFlutterCallNative(final String method, String jsonArguments) {
        return flutterJavaCallApi.onFlutterCallJava(method, jsonArguments);
    }

    public String onFlutterCallJava(final String method, String jsonArguments) {
        return onGameCallJava(method, jsonArguments);
    }

    /**
     * Must run before setupAndStart or initialize, since it supplies the Context the first passes
     * on and the callback the second reports through; calling it again replaces both.
     */
    public static void onFlutterAppStart(Context context, GravityEngineFlutterCallBack callback) {
        flutterJavaCallApi.appContext = context;
        flutterJavaCallApi.javaFlutterCallBack = callback;
    }

    @Override
    public void setupAndStart(String jsonEngineConfig) {
        // If onFlutterAppStart has not run yet, null is passed as the Context.
        setupAndStart(appContext, jsonEngineConfig);
    }

    @Override
    public void setTrackStatus(String jsonTrackStatus) {
        try {
            GravityEngineSDK gravityEngineSDK = getCurrentInstance();
            if (null != gravityEngineSDK) {
                // Expects text like {"status":1}, and the number indexes GETrackStatus.values() in
                // declaration order, so 0 picks the first constant. An out-of-range index or
                // malformed JSON throws into the catch. A missing key or a null SDK instance does
                // nothing. In each case the status is left as it was.
                JSONObject jsonObject = new JSONObject(jsonTrackStatus);
                if (jsonObject.has("status")) {
                    int status = jsonObject.optInt("status");
                    gravityEngineSDK.setTrackStatus(GravityEngineSDK.GETrackStatus.values()[status]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initialize(String jsonEngineConfig) {
        // Success sends onceKeyResponse as JSON text and failure sends the bare error message, so
        // Flutter tells them apart only by the method name. With no callback stored, both results
        // are dropped.
        initialize(jsonEngineConfig, new InitializeCallback() {
            @Override
            public void onSuccess(JSONObject onceKeyResponse, JSONObject distinctObject) {
                if(null != javaFlutterCallBack) {
                    javaFlutterCallBack.onJavaNeedCallFlutter("InitializeCallback_onSuccess", onceKeyResponse.toString());
                }
            }
            @Override
            public void onFailed(String errorMessage, JSONObject defaultDistinctObject) {
                if(null != javaFlutterCallBack) {
                    javaFlutterCallBack.onJavaNeedCallFlutter("InitializeCallback_onFailed", errorMessage);
                }
            }
        });
    }

    @Override
    public List<GravityEngineSDK.AutoTrackEventType> eventTypeListForJSONArray(JSONArray autoTrackTypes) {
        List<GravityEngineSDK.AutoTrackEventType> autoTrackEvents = new ArrayList<>();
        // Maps each integer code, in input order: codes 1 to 6 pick one type and 7 adds all six.
        // Other codes are skipped, as are non-numeric entries, for which optInt yields 0.
        // Duplicates are kept, so [1, 7] gives APP_START twice, while [2, 5] gives [APP_END,
        // APP_VIEW_SCREEN] and an empty array gives an empty list.
        for (int i = 0; i < autoTrackTypes.length(); ++i) {
            switch (autoTrackTypes.optInt(i)) {
                case 1:
                    autoTrackEvents.add(GravityEngineSDK.AutoTrackEventType.APP_START);
                    break;
                case 2:
                    autoTrackEvents.add(GravityEngineSDK.AutoTrackEventType.APP_END);
                    break;
                case 3:
                    autoTrackEvents.add(GravityEngineSDK.AutoTrackEventType.APP_CRASH);
                    break;
                case 4:
                    autoTrackEvents.add(GravityEngineSDK.AutoTrackEventType.APP_INSTALL);
                    break;
                case 5:
                    autoTrackEvents.add(GravityEngineSDK.AutoTrackEventType.APP_VIEW_SCREEN);
                    break;
                case 6:
                    autoTrackEvents.add(GravityEngineSDK.AutoTrackEventType.APP_CLICK);
                    break;
                case 7:
                    // all auto-track event types
                    autoTrackEvents.add(GravityEngineSDK.AutoTrackEventType.APP_START);
                    autoTrackEvents.add(GravityEngineSDK.AutoTrackEventType.APP_END);
                    autoTrackEvents.add(GravityEngineSDK.AutoTrackEventType.APP_CRASH);
                    autoTrackEvents.add(GravityEngineSDK.AutoTrackEventType.APP_INSTALL);
                    autoTrackEvents.add(GravityEngineSDK.AutoTrackEventType.APP_VIEW_SCREEN);
                    autoTrackEvents.add(GravityEngineSDK.AutoTrackEventType.APP_CLICK);
                    break;
                default:
                    break;
            }
        }
        return autoTrackEvents;
    }
}
