// Stand-in for the analytics SDK's configuration: keeps the access token; the device ids that it
// may read are not read here.
package cn.belnoro.android;

import android.content.Context;

import java.util.List;

public class GEConfig {
    public enum ClientIdType { CLIENTID_OAID, CLIENTID_ANDROID_ID }

    final String accessToken;

    private GEConfig(String accessToken) {
        this.accessToken = accessToken;
    }

    public static GEConfig getInstance(Context context, String accessToken) {
        return new GEConfig(accessToken);
    }

    public void enableAndroidId(boolean enable) {}

    public void enableOAID(boolean enable) {}

    public void enableIMEI(boolean enable) {}

    public void enableMAC(boolean enable) {}

    public void setClientIdPriorityOrder(List<ClientIdType> order) {}
}
