/*
 * Turns string-named calls with JSON arguments into calls on one analytics SDK object kept in a
 * field. setupAndStart must run first, because initialize and enableAutoTrack read the kept object
 * and do nothing while it is null. The two-argument setupAndStart and initialize do the JSON
 * reading. The dispatcher calls only the one-argument abstract forms, so the Context- and
 * callback-taking forms are reached through a subclass. Each method's try block catches JSON and
 * SDK failures and prints them, so bad arguments never throw back out of these methods.
 */
package cn.belnoro.engine;

import android.content.Context;

import cn.belnoro.android.GEConfig;
import cn.belnoro.android.GravityEngineSDK;
import cn.belnoro.android.InitializeCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Game-engine calls by method name with JSON arguments, onto the one SDK instance that
 * setupAndStart keeps. Subclasses supply the context, the track status, the initialize callback and
 * the auto-track type codes.
 */
public abstract class GravityGameEngineAPI {

    /**
     * Written only by setupAndStart(Context, String). If parsing or the SDK start throws, it keeps
     * its earlier value; a later successful start replaces it.
     */
    private GravityEngineSDK currentInstance = null;

    /**
     * Unknown methods are ignored. Nothing is returned to the caller; results go through callbacks.
     */
    public String onGameCallJava(final String method, String jsonArguments) {
        // A null method throws NullPointerException here, since switching on a String calls its
        // hashCode. Names must also match in case exactly.
        switch (method) {
            case "setupAndStart":
                setupAndStart(jsonArguments);
                break;
            case "initialize":
                initialize(jsonArguments);
                break;
            case "setTrackStatus":
                setTrackStatus(jsonArguments);
                break;
            case "enableAutoTrack":
                enableAutoTrack(jsonArguments);
                break;
            default:
                break;
        }
        return null;
    }

    public GravityEngineSDK getCurrentInstance() {
        return currentInstance;
    }

    /**
     * Builds the config from "accessToken" and keeps the started instance. Malformed JSON is caught
     * and only logged.
     */
    public void setupAndStart(Context context, String jsonEngineConfig) {
        try {
            JSONObject jsonObject = new JSONObject(jsonEngineConfig);
            // optString gives a default instead of throwing, so a config without accessToken still
            // starts the SDK.
            GEConfig config = GEConfig.getInstance(context, jsonObject.optString("accessToken"));
            currentInstance = GravityEngineSDK.setupAndStart(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when there is no current SDK instance.
     */
    public void initialize(String jsonInitializeConfig, InitializeCallback callback) {
        try {
            GravityEngineSDK gravityEngineSDK = getCurrentInstance();
            if (null != gravityEngineSDK) {
                JSONObject jsonObject = new JSONObject(jsonInitializeConfig);
                // Every key is optional: optString and optBoolean fall back to defaults, so only
                // malformed JSON stops the call.
                gravityEngineSDK.initialize(jsonObject.optString("accessToken"), jsonObject.optString("clientId"),
                        jsonObject.optString("nickname"), jsonObject.optString("channel"), callback,
                        jsonObject.optBoolean("enableSyncAttribution"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when there is no current SDK instance or the JSON lacks "autoTrackTypes".
     */
    public void enableAutoTrack(String jsonAutoTrack) {
        try {
            GravityEngineSDK gravityEngineSDK = getCurrentInstance();
            if (null != gravityEngineSDK) {
                JSONObject jsonObject = new JSONObject(jsonAutoTrack);
                // getJSONArray also throws when the value is present but is not an array; the
                // catch below swallows that too.
                gravityEngineSDK.enableAutoTrack(eventTypeListForJSONArray(jsonObject.getJSONArray("autoTrackTypes")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void setupAndStart(String jsonEngineConfig);

    public abstract void setTrackStatus(String jsonTrackStatus);

    public abstract void initialize(String jsonEngineConfig);

    /**
     * The returned list goes straight to the SDK. In GravityEngineFlutterAPITest, [1,6] gives
     * [APP_START, APP_CLICK] and 7 gives all six types.
     */
    public abstract List<GravityEngineSDK.AutoTrackEventType> eventTypeListForJSONArray(JSONArray autoTrackTypes);
}
