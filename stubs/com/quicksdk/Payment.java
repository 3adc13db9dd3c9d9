// Stand-in for the channel SDK's billing: no payment is made, every order answers unpaid.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.d("QuickSDK", "pay " + orderInfo + " role " + roleInfo);
        // Always fails, never bills; the SDK opens the channel's payment.
        QuickSDK.getInstance().payNotifier.onFailed("unpaid", "no payment was made", "");
    }
}
