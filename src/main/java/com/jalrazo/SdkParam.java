/*
 * Static settings read by SdkHelper: the QuickSDK product code and key, the analytics access token
 * and channel, and related flags.
 */
package com.jalrazo;

public class SdkParam {
    public static String productCode = "YOUR_PRODUCT_CODE";
    public static String productKey = "YOUR_PRODUCT_KEY";

    /**
     * Passed as the last argument to the analytics initialize call at login.
     */
    public static boolean ENABLE_SYNC_ATTRIBUTION = false;

    public static String ACCESS_TOKEN = "YOUR_ACCESS_TOKEN";
    public static String CHANNEL = "Douyin";

    public static String ttAppId = "YOUR_TT_APP_ID";
    public static int requestCode = 20260113;
}
