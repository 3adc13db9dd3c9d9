/*
 * Bridges the game's script layer to the QuickSDK login and payment SDK and to the GravityEngine
 * analytics SDK, all through static methods. onInitSDK must run first: it stores the Activity that
 * later calls use and registers the QuickSDK notifiers. Once the privacy prompt has been accepted,
 * it also starts QuickSDK and builds the analytics client. Login, logout and account-switch
 * results come back through the notifiers and are passed to script with ReflectionHelper.callJs,
 * and a successful login also initialises analytics with the user's UID. Role and payment methods
 * turn JSON strings from script into QuickSDK role and order objects and record matching analytics
 * events.
 */
package com.jalrazo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import cn.belnoro.android.GEConfig;
import cn.belnoro.android.GravityEngineSDK;
import cn.belnoro.android.InitializeCallback;

import com.cocos.lib.CocosLocalStorage;
import com.google.gson.Gson;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkHelper {

    private static String TAG = "SdkHelper";
    /**
     * Assigned only in onInitSDK, so every method that uses it as a context expects that call to
     * have happened first.
     */
    private static Activity activity;
    /**
     * Stays null until initGravitySdk runs, which happens only after privacy consent in onInitSDK,
     * so every tracking method depends on that having happened.
     */
    private static GravityEngineSDK gravityEngineSDK;
    private  static Boolean bLogin = false;
    private  static Boolean bReLogin = bLogin;

    /**
     * Only the QuickSDK init notifier changes this, and only on success; a failed init leaves it
     * at "initing".
     */
    private static String initState = "initing";
    private static boolean isInitAd = false;
    private static String mVideoAdUnitId = "";
    private static boolean mIsRewardValid = false;


    /**
     * Sends nothing while init is pending or has failed, so a call made before success has to be
     * repeated later.
     */
    public static void isInited() {
        if (Objects.equals(initState, "success")) {
            ReflectionHelper.callJs("sdk_initState", initState);
        }
    }


    /**
     * Runs in onInitSDK ahead of any Sdk.init call, so the listeners are in place before init or
     * login results are delivered.
     */
    private static void initQuickSdk() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "setInitNotifier onSuccess: ");
                // isInited compares against this exact string.
                initState = "success";
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.d(TAG, "setInitNotifier onFailed: " + message);
            }
        });
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.d(TAG, "setLoginNotifier onSuccess: ");
                String uid = userInfo.getUID();
                Log.d(TAG, "UID:" + uid);
                // 不在日志中输出令牌内容
                Log.d(TAG, "getToken:" + (userInfo.getToken() != null ? "***" : null));
                Log.d(TAG, "getChannelType:" + Extend.getInstance().getChannelType());

                // Analytics initialisation waits for login because it is passed the QuickSDK UID,
                // and the register event is tracked only after that initialisation succeeds.
                gravityEngineSDK.initialize(SdkParam.ACCESS_TOKEN, uid, "", SdkParam.CHANNEL, new InitializeCallback() {
                    @Override
                    public void onFailed(String error, JSONObject rawData) {
                        Log.d(TAG,"initialize failed "+error);
                    }
                    @Override
                    public void onSuccess(JSONObject identifiers, JSONObject rawData) {
                        Log.d(TAG,"initialize success");
                        // 发送注册事件
                        gravityEngineSDK.trackRegisterEvent();
                    }
                }, SdkParam.ENABLE_SYNC_ATTRIBUTION);

                // Built by concatenation with the channel type left unquoted, so a channel type of
                // 5 gives {"cid":5}.
                String ext = "{\"cid\":" + Extend.getInstance().getChannelType() + "}";
                Log.d(TAG, "ext:" + ext);
                // Script receives the uid, the raw token and ext, in that order.
                ReflectionHelper.callJs("sdk.login_call", uid, userInfo.getToken(), ext);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "setLoginNotifier onCancel: ");

            }

            @Override
            public void onFailed(String message, String trace) {
                Log.d(TAG, "setLoginNotifier onFailed: " + message);
            }
        });

        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "setLogoutNotifier onSuccess: ");
                // Script learns of a logout only on success; a failed logout is only logged.
                ReflectionHelper.callJs("sdk.logout_call");
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.d(TAG, "setLogoutNotifier onFailed: " + message);
            }
        });

        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.d(TAG, "setSwitchAccountNotifier onSuccess: ");
                // An account switch reaches script through the same callback as a logout, and the
                // new user's info is not forwarded.
                ReflectionHelper.callJs("sdk.logout_call");
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "setSwitchAccountNotifier onCancel: ");
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.d(TAG, "setSwitchAccountNotifier onFailed: ");
            }
        });

        // 设置支付回调
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {

            @Override
            public void onSuccess(String sdkOrderId, String cpOrderId, String extras) {

                // Payment results are only logged here; the analytics success or failure events
                // are sent by pay_up.
                Log.d(TAG, "setPayNotifier onSuccess: " + "sdkOrderID:" + sdkOrderId + "  cpOrderID:" + cpOrderId);
            }

            @Override
            public void onFailed(String message, String trace, String extras) {

                Log.d(TAG, "setPayNotifier onFailed: " + message);
            }

            @Override
            public void onCancel(String cpOrderId) {

                Log.d(TAG, "setPayNotifier onCancel: " + cpOrderId);
            }
        });

        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // When the channel's own exit dialog is confirmed, the process ends at once.
                System.exit(0);
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.d(TAG, "setExitNotifier onFailed: ");
            }
        });

    }

    private static void initGravitySdk() {
        // Keyed by the same access token that is passed to initialize at login.
        GEConfig config = GEConfig.getInstance(activity, SdkParam.ACCESS_TOKEN);

        config.enableAndroidId(true);
        config.enableOAID(true);
        config.enableIMEI(true);
        config.enableMAC(true);

        // OAID is tried before Android ID when choosing the client id.
        config.setClientIdPriorityOrder(new ArrayList<>(Arrays.asList(
                GEConfig.ClientIdType.CLIENTID_OAID,
                GEConfig.ClientIdType.CLIENTID_ANDROID_ID
        )));

        // 初始化SDK
        gravityEngineSDK = GravityEngineSDK.setupAndStart(config);
    }

    private static void initAdSDK() {
        isInitAd = true;
    }

    /**
     * The "age" int in MyPrefs is the consent flag. A value of 1 means the prompt was accepted
     * earlier, so QuickSDK and analytics start at once. Any other value, including 0 when the key
     * is missing, shows the prompt first, and declining it ends the process.
     */
    public static void onInitSDK(Activity gameActivity) {
        // 保存当前游戏上下文
        activity = gameActivity;
        // Notifiers are set before either branch can reach Sdk.init.
        initQuickSdk();

        SharedPreferences prefs = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        int age = prefs.getInt("age", 0);
        String isPopup = CocosLocalStorage.getItem("__Privacypop-up__");
        if (age != 1) {
            Sdk.getInstance().showPrivace(activity, new BaseCallBack() {

                @Override
                public void onSuccess(Object... args) {
                    // Consent is written both to Cocos local storage and to MyPrefs, but on the
                    // next launch only the "age" int is checked.
                    CocosLocalStorage.setItem("__Privacypop-up__", "1");

                    SharedPreferences prefs = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("age", 1);
                    // apply writes to disk asynchronously but updates the in-memory value at once,
                    // so a later read in this process sees 1.
                    editor.apply();

                    // onCreate comes before init here, the same order as in the else branch.
                    Sdk.getInstance().onCreate(activity);
                    Sdk.getInstance().init(activity, SdkParam.productCode, SdkParam.productKey);

                    // Analytics starts only after consent, on either path.
                    initGravitySdk();
                }

                @Override
                public void onFailed(Object... args) {
                    // Declining the privacy prompt ends the app.
                    System.exit(0);
                }
            });
        } else {
            Sdk.getInstance().onCreate(activity);
            Sdk.getInstance().init(activity, SdkParam.productCode, SdkParam.productKey);

            initGravitySdk();
        }
    }

    /**
     * Tracks the login attempt before the channel login UI opens; the result arrives later through
     * the login notifier.
     */
    public static void login() {
        gravityEngineSDK.track("$AppLogin");
        User.getInstance().login(activity);
    }

    /**
     * Runs the same consent flow as onInitSDK but never starts analytics. When consent is already
     * stored, it calls onCreate and init again.
     */
    public static void checkPrivace() {
        SharedPreferences prefs = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        int age = prefs.getInt("age", 0);
        String isPopup = CocosLocalStorage.getItem("__Privacypop-up__");
        if (age != 1) {
            Sdk.getInstance().showPrivace(activity, new BaseCallBack() {

                @Override
                public void onSuccess(Object... args) {
                    CocosLocalStorage.setItem("__Privacypop-up__", "1");

                    SharedPreferences prefs = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("age", 1);
                    editor.apply();

                    Sdk.getInstance().onCreate(activity);
                    Sdk.getInstance().init(activity, SdkParam.productCode, SdkParam.productKey);
                }

                @Override
                public void onFailed(Object... args) {
                    System.exit(0);
                }
            });
        } else {
            Sdk.getInstance().onCreate(activity);
            Sdk.getInstance().init(activity, SdkParam.productCode, SdkParam.productKey);
        }
    }

    /**
     * Shows the privacy dialog again. Accepting runs checkPrivace, which goes straight to onCreate
     * and init when the flag is already 1 and prompts again otherwise. Declining ends the process.
     */
    public static void openPrivacyPolicy(){
        Sdk.getInstance().showPrivace(activity, new BaseCallBack() {

            @Override
            public void onSuccess(Object... args) {
                checkPrivace();
            }

            @Override
            public void onFailed(Object... args) {
                System.exit(0);
            }
        });
    }

    /**
     * Uses the same showPrivace dialog and the same callbacks as openPrivacyPolicy.
     */
    public static void openUserAgreement(){
        Sdk.getInstance().showPrivace(activity, new BaseCallBack() {

            @Override
            public void onSuccess(Object... args) {
                checkPrivace();
            }

            @Override
            public void onFailed(Object... args) {
                System.exit(0);
            }
        });
    }


    /**
     * The script JSON becomes the properties of $AppLogout, which is tracked before the channel
     * logout starts; the outcome comes back through the logout notifier.
     */
    public static void logout(String params) {
        JSONObject jsonObject = GsonJsonUtil.parseToOrgJson(params);
        gravityEngineSDK.track("$AppLogout", jsonObject);
        User.getInstance().logout(activity);
    }

    public static void switchAcc() {
    }

    /**
     * If the channel supplies its own exit dialog, Sdk.exit shows it and the exit notifier ends
     * the process; otherwise a local confirm dialog does. Returns true in both cases, before the
     * user answers.
     */
    public static Boolean exit() {
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(activity);
        } else {

            // 弹窗确认退出
            new AlertDialog.Builder(activity).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    System.exit(0);
                }
            }).setNegativeButton("取消", null).show();
        }
        return true;
    }

    public static void vip_up(String params) {
    }

    /**
     * Maps role JSON onto QuickSDK's GameRoleInfo through the RoleData Gson model. Null, blank or
     * unparsable input gives null, and any exception during mapping is printed and also gives
     * null, so callers never see an error from here.
     */
    private static GameRoleInfo getRoleInfo(String params) {
        if (params == null || params.trim().isEmpty()) {
            return null;
        }
        try {
            Gson gson = new Gson();
            // Gson returns null for the JSON literal null, and the NullPointerException that
            // follows on data is caught below.
            RoleData data = gson.fromJson(params, RoleData.class);
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(data.getServerIDStr());
            gameRoleInfo.setServerName(data.getServerName());
            gameRoleInfo.setGameRoleName(data.getGameRoleName());
            gameRoleInfo.setGameRoleID(data.getGameRoleID());
            gameRoleInfo.setRoleCreateTime(data.getRoleCTimeStr());
            gameRoleInfo.setGameUserLevel(data.getGameRoleLevelStr());
            gameRoleInfo.setVipLevel(data.getVipLevelStr());                 // vip等级
            gameRoleInfo.setGameBalance(data.getBalanceStr());               // 游戏币余额
            gameRoleInfo.setPartyName(data.getGuildName());                  // 工会或帮派
            gameRoleInfo.setPartyId(data.getGuildIdStr());                     // 工会或帮派id

            gameRoleInfo.setGameRoleGender(data.getGender());
            // Concatenation turns power into a string, so a power of 1200 becomes "1200".
            gameRoleInfo.setGameRolePower("" + data.getPower());
            return gameRoleInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Follows the same null rules as getRoleInfo, using PayData. setAmount takes getAmount while
     * setPrice takes getAmount2, two separate PayData fields.
     */
    private static OrderInfo getOrderInfo(String params) {
        if (params == null || params.trim().isEmpty()) {
            return null;
        }
        try {
            Gson gson = new Gson();
            PayData data = gson.fromJson(params, PayData.class);
            OrderInfo info = new OrderInfo();
            info.setCpOrderID(data.getOrderid());
            info.setGoodsName(data.getGoodsName());
            info.setCount(data.getCount());
            info.setAmount(data.getAmount());                   // 实际支付价格
            info.setGoodsID(data.getGoodsID());
            info.setGoodsDesc(data.getGoodsDesc());
            info.setPrice(data.getAmount2());
            info.setExtrasParams("");  // 扩展信息
            info.setCallbackUrl("");   // 游戏服务器的支付回调地址
            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Order JSON that can't be read raises a JSONException before any payment UI opens, while a
     * null role is passed on as is. pay_ready is tracked right after the request is handed to
     * Payment, not when the payment completes, and $order_id is its only property.
     */
    public static void pay(String roleParams, String orderParams) throws JSONException {

        GameRoleInfo gameRoleInfo = getRoleInfo(roleParams);
        OrderInfo info = getOrderInfo(orderParams);
        if (info == null) {
            throw new JSONException("order params can't be read: " + orderParams);
        }

        Payment.getInstance().pay(activity, info, gameRoleInfo);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("$order_id", info.getCpOrderID());
            // 发送订单提交事件
            gravityEngineSDK.track("pay_ready", jsonObject);
        } catch (JSONException e) {
            // Wrapped as unchecked because a literal key with a string value is not expected to
            // fail.
            throw new RuntimeException(e);
        }
    }

    /**
     * Records the analytics pay event from the order JSON. The amount field is read with getInt
     * and multiplied by 100, so an amount of 6 is sent as 600 with currency CNY. getInt truncates
     * a fractional value, so 6.5 is also sent as 600.
     */
    public static void pay_up(String roleParams, String orderParams) {
        try {
            JSONObject orderJson = GsonJsonUtil.parseToOrgJson(orderParams);
            gravityEngineSDK.trackPayEvent(
                    orderJson.getInt("amount") * 100,
                    "CNY",
                    orderJson.getString("orderid"),
                    orderJson.getString("goodsName"),
                    "");

            GameRoleInfo gameRoleInfo = getRoleInfo(roleParams);
            OrderInfo info = getOrderInfo(orderParams);

            JSONObject jsonObject = new JSONObject();
            try {
                // info can be null when the order JSON was read above but not as PayData;
                // JSONObject.put with a null value removes the key, so pay_succ then has no
                // $order_id.
                jsonObject.put("$order_id", info == null ? null : info.getCpOrderID());
                // 发送支付成功事件
                gravityEngineSDK.track("pay_succ", jsonObject);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

        } catch (JSONException e) {

            // Reached, for example, when amount, orderid or goodsName is missing or of the wrong
            // type; pay_fail then carries the raw orderParams as pay_err.
            GameRoleInfo gameRoleInfo = getRoleInfo(roleParams);
            OrderInfo info = getOrderInfo(orderParams);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("$order_id", info == null ? null : info.getCpOrderID());

                jsonObject.put("pay_err", orderParams);
                // 发送支付失败事件
                gravityEngineSDK.track("pay_fail", jsonObject);
            } catch (JSONException er) {
                throw new RuntimeException(er);
            }
        }
    }

    /**
     * Sends the role to QuickSDK with the flag set to true, where entry_town uses false, then
     * tracks $CreateRole with the same JSON as its properties.
     */
    public static void create_role(String params) {
        GameRoleInfo gameRoleInfo = getRoleInfo(params);
        User.getInstance().setGameRoleInfo(activity, gameRoleInfo, true);
        JSONObject jsonObject = GsonJsonUtil.parseToOrgJson(params);
        gravityEngineSDK.track("$CreateRole", jsonObject);
    }

    /**
     * Only tracks $UpdateLevel; QuickSDK's role info is not updated here.
     */
    public static void lv_up(String json_data) {
        JSONObject jsonObject = GsonJsonUtil.parseToOrgJson(json_data);
        gravityEngineSDK.track("$UpdateLevel", jsonObject);
    }

    /**
     * Sends the role with the flag set to false and tracks no analytics event; a null from
     * getRoleInfo is passed straight through.
     */
    public static void entry_town(String params) {
        GameRoleInfo gameRoleInfo = getRoleInfo(params);
        User.getInstance().setGameRoleInfo(activity, gameRoleInfo, false);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public static void onStart() {}

    public static void onRestart() {}

    public static void onPause() {}

    public static void onStop() {}

    public static void onDestroy() {}

    public static void onResume() {}

    public static void onNewIntent(Intent intent) {}

    public static void setParams(String key, String value) {}

    /**
     * The analytics SDK attaches these properties to the events tracked after this call.
     */
    public static void setSuperProperties(String properties) {
        JSONObject jsonObject = GsonJsonUtil.parseToOrgJson(properties);
        Log.d("setSuperProperties",jsonObject.toString());
        gravityEngineSDK.setSuperProperties(jsonObject);
    }

    /**
     * The event name comes from the header_type field, and the whole object, header_type included,
     * is sent as the event's properties; a missing header_type throws JSONException to the caller.
     */
    public static void sendEvent(String properties) throws JSONException {
        JSONObject jsonObject = GsonJsonUtil.parseToOrgJson(properties);
        Log.d("sendEvent",jsonObject.toString());
        gravityEngineSDK.track(jsonObject.getString("header_type"), jsonObject);
    }

    public static void unlockAchievementEvent(String achievementEvent) {
    }

    public static void showRewaredVideoAd(String unitId) {}

    /**
     * Answers through the numbered callback, so id 3 with "x" sends "hello x" back to callback 3.
     */
    public static void onTestCb(int callbackId, String params) {
        ReflectionHelper.callJsCb(callbackId, "hello " + params);
    }

}
