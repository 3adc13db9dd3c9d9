// Stand-in for the analytics SDK's initialize result listener.
package cn.belnoro.android;

import org.json.JSONObject;

public interface InitializeCallback {
    void onSuccess(JSONObject identifiers, JSONObject rawData);

    void onFailed(String error, JSONObject rawData);
}
