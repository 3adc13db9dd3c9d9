// Stand-in for the analytics SDK (an ad-attribution service): nothing is sent anywhere; each
// event is logged (tag "GravityEngine") as one JSON line with its name, the client id and its
// properties over the super properties.
package cn.belnoro.android;

import android.util.Log;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GravityEngineSDK {
    public enum GETrackStatus { NORMAL, PAUSE, STOP }

    public enum AutoTrackEventType { APP_START, APP_END, APP_CRASH, APP_INSTALL, APP_VIEW_SCREEN, APP_CLICK }

    private static final String TAG = "GravityEngine";
    private final JSONObject superProperties = new JSONObject();
    private GETrackStatus trackStatus = GETrackStatus.NORMAL;
    private String clientId;

    public static GravityEngineSDK setupAndStart(GEConfig config) {
        Log.d(TAG, "setupAndStart " + config.accessToken);
        return new GravityEngineSDK();
    }

    /**
     * The real SDK reports after contacting its service; this stub calls back at once on the
     * caller's thread, with one local object as both arguments, ignoring accessToken, nickname and
     * the attribution flag.
     */
    public void initialize(String accessToken, String clientId, String nickname, String channel,
                           InitializeCallback callback, boolean enableSyncAttribution) {
        this.clientId = clientId;
        try {
            JSONObject identifiers = new JSONObject().put("client_id", clientId).put("channel", channel);
            callback.onSuccess(identifiers, identifiers);
        } catch (JSONException e) {
            callback.onFailed(e.getMessage(), new JSONObject());
        }
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public void track(String eventName, JSONObject properties) {
        if (trackStatus != GETrackStatus.NORMAL) {
            return;
        }
        try {
            JSONObject all = putAll(new JSONObject(), superProperties);
            putAll(all, properties);
            JSONObject event = new JSONObject().put("event", eventName).put("client_id", clientId).put("properties", all);
            Log.d(TAG, event.toString());
        } catch (JSONException e) {
            Log.e(TAG, "track " + eventName, e);
        }
    }

    public void trackRegisterEvent() {
        track("$AppRegister");
    }

    public void trackPayEvent(int amount, String currency, String orderId, String itemName, String payMethod) {
        try {
            track("$PayEvent", new JSONObject().put("amount", amount).put("currency", currency)
                    .put("order_id", orderId).put("item_name", itemName).put("pay_method", payMethod));
        } catch (JSONException e) {
            Log.e(TAG, "trackPayEvent " + orderId, e);
        }
    }

    public void setSuperProperties(JSONObject properties) {
        try {
            putAll(superProperties, properties);
        } catch (JSONException e) {
            Log.e(TAG, "setSuperProperties", e);
        }
    }

    public void setTrackStatus(GETrackStatus status) {
        trackStatus = status;
        Log.d(TAG, "setTrackStatus " + status);
    }

    /**
     * Only logs; unlike the real SDK, no events are ever tracked automatically.
     */
    public void enableAutoTrack(List<AutoTrackEventType> types) {
        Log.d(TAG, "enableAutoTrack " + types);
    }

    private static JSONObject putAll(JSONObject target, JSONObject source) throws JSONException {
        if (source != null) {
            for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                String key = keys.next();
                target.put(key, source.get(key));
            }
        }
        return target;
    }
}
