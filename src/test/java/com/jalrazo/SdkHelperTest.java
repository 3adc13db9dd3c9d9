/*
 * Checks SdkHelper end to end through Game: consent gating the SDK start, the bridge answers to
 * the script, channel calls read from the QuickSDK log and analytics events from the GravityEngine
 * log. Each test starts a fresh app, and most agree to the consent dialog first.
 */
package com.jalrazo;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import com.cocos.game.AppActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SdkHelperTest {

    /**
     * serverIDStr reaches the channel as serverID, and power as gameRolePower.
     */
    private static final String ROLE = "{\"serverIDStr\":\"1\",\"gameRoleID\":\"r1\",\"gameRoleName\":\"Hero\",\"power\":1500}";
    /**
     * amount 6 is the paid price, and amount2 8 is the price handed to the channel.
     */
    private static final String ORDER = "{\"orderid\":\"ord-1\",\"goodsName\":\"60 gems\",\"count\":1,\"amount\":6,\"amount2\":8}";

    /**
     * Consent is the int age in MyPrefs: 0 until agreed, 1 after.
     */
    private static int consent(Context context) {
        return context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("age", 0);
    }

    private static JSONObject properties(String event) throws Exception {
        // The properties of the first event of that name; throws if none was tracked.
        return Game.events(event).get(0).getJSONObject("properties");
    }

    @Test
    public void firstStartAsksForConsentAndASecondStartDoesNot() throws Exception {
        AppActivity activity = Game.start();
        assertEquals(0, consent(activity));
        // Before agreement, neither SDK starts.
        assertTrue(Game.logs("QuickSDK", "init").isEmpty());
        Game.click(BUTTON_POSITIVE, null);
        assertEquals(1, consent(activity));
        assertEquals(1, Game.logs("QuickSDK", "init").size());
        assertEquals(1, Game.logs("GravityEngine", "setupAndStart").size());

        // Shown dialogs are counted because the old dialog stays the latest. With consent stored,
        // the second start shows no dialog yet starts both SDKs again.
        int shown = ShadowDialog.getShownDialogs().size();
        Game.start();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals(2, Game.logs("QuickSDK", "init").size());
        assertEquals(2, Game.logs("GravityEngine", "setupAndStart").size());
    }

    @Test
    public void isInitedTellsTheScriptThatInitSucceeded() throws Exception {
        Game.startAgreed();
        Game.sdk("isInited");
        // The result arrives as a sdk_initState message rather than as the return value.
        assertEquals("[\"success\"]", Game.script("sdk_initState").get(0).toString());
    }

    @Test
    public void loginInitializesAnalyticsForTheUserAndAnswersTheScript() throws Exception {
        Game.startAgreed();
        Game.sdk("login");
        // The login dialog's field takes the user id typed here.
        Game.click(BUTTON_POSITIVE, "alice");
        JSONArray answer = Game.script("sdk.login_call").get(0);
        assertEquals("alice", answer.getString(0));
        assertFalse(answer.getString(1).isEmpty());
        // The answer is [user id, a non-empty string, JSON with cid 0].
        assertEquals(0, new JSONObject(answer.getString(2)).getInt("cid"));
        // $AppRegister carries the login id as client_id, so analytics was initialized for that
        // user.
        assertEquals("alice", Game.events("$AppRegister").get(0).getString("client_id"));
    }

    @Test
    public void logoutTracksItsParamsAndAnswersTheScript() throws Exception {
        Game.startAgreed();
        // The logout JSON becomes the $AppLogout properties.
        Game.sdk("logout", "{\"reason\":\"menu\"}");
        assertEquals("menu", properties("$AppLogout").getString("reason"));
        assertEquals(1, Game.script("sdk.logout_call").size());
    }

    @Test
    public void privacyCallsShowTheDialogAndAgreeingStoresConsentAndInits() throws Exception {
        AppActivity activity = Game.start();
        // checkPrivace shows its own dialog, and click presses the newest one.
        Game.sdk("checkPrivace");
        Game.click(BUTTON_POSITIVE, null);
        assertEquals(1, consent(activity));
        assertEquals(1, Game.logs("QuickSDK", "init").size());
        // Agreeing from here starts the channel SDK but, unlike the first-start dialog, not
        // analytics.
        assertTrue(Game.logs("GravityEngine", "setupAndStart").isEmpty());

        Game.sdk("openPrivacyPolicy");
        Game.click(BUTTON_POSITIVE, null);
        Game.sdk("openUserAgreement");
        Game.click(BUTTON_POSITIVE, null);
        // Each agreement, from any of the three dialogs, starts the channel SDK again.
        assertEquals(3, Game.logs("QuickSDK", "init").size());
    }

    @Test
    public void exitShowsTheGamesConfirmDialogAndAnswersTrue() throws Exception {
        Game.startAgreed();
        // exit answers true at once, before any button is pressed.
        assertTrue(Game.sdk("exit").getBoolean("ret"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        Game.click(BUTTON_NEGATIVE, null);
        // The negative button closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void payHandsTheOrderAndRoleToTheChannelAndTracksPayReady() throws Exception {
        Game.startAgreed();
        Game.sdk("pay", ROLE, ORDER);
        String handed = Game.logs("QuickSDK", "pay ").get(0);
        // The double fields are handed over as 6.0 and 8.0, and amount2 becomes price.
        assertTrue(handed, handed.contains("cpOrderID=ord-1, goodsName=60 gems, count=1, amount=6.0"));
        assertTrue(handed, handed.contains("price=8.0") && handed.contains("gameRoleID=r1"));
        assertEquals("ord-1", properties("pay_ready").getString("$order_id"));
    }

    @Test
    public void payUpTracksThePayEventInCentsAndPaySucc() throws Exception {
        Game.startAgreed();
        Game.sdk("pay_up", ROLE, ORDER);
        JSONObject pay = properties("$PayEvent");
        // amount 6 is tracked in cents: 6 × 100 = 600, with CNY as the currency.
        assertEquals(600, pay.getInt("amount"));
        assertEquals("CNY", pay.getString("currency"));
        assertEquals("ord-1", pay.getString("order_id"));
        assertEquals("60 gems", pay.getString("item_name"));
        assertEquals("ord-1", properties("pay_succ").getString("$order_id"));
        assertTrue(Game.events("pay_fail").isEmpty());
    }

    @Test
    public void payUpWithoutAFieldItReadsTracksPayFail() throws Exception {
        Game.startAgreed();
        String order = "{\"orderid\":\"ord-2\",\"goodsName\":\"60 gems\"}";
        Game.sdk("pay_up", ROLE, order);
        JSONObject fail = properties("pay_fail");
        assertEquals("ord-2", fail.getString("$order_id"));
        // pay_err holds the whole order text, which lacks count and both amounts.
        assertEquals(order, fail.getString("pay_err"));
        assertTrue(Game.events("$PayEvent").isEmpty());
        assertTrue(Game.events("pay_succ").isEmpty());
    }

    @Test
    public void anEmptyOrderRequestsNoPaymentAndPayUpTracksPayFail() throws Exception {
        Game.startAgreed();
        // An answer without isSuc is the failure form, so pay threw and no channel pay was logged.
        assertFalse(Game.sdk("pay", ROLE, "").has("isSuc"));
        assertTrue(Game.logs("QuickSDK", "pay ").isEmpty());
        Game.sdk("pay_up", ROLE, "");
        // Even empty order text is tracked as pay_fail.
        assertEquals("", properties("pay_fail").getString("pay_err"));
    }

    @Test
    public void createRoleAndEntryTownGiveTheRoleToTheChannel() throws Exception {
        Game.startAgreed();
        Game.sdk("create_role", ROLE);
        Game.sdk("entry_town", ROLE);
        Game.sdk("entry_town", " ");
        List<String> roles = Game.logs("QuickSDK", "setGameRoleInfo");
        // create_role sends create:true with the role; entry_town sends create:false.
        assertTrue(roles.get(0), roles.get(0).startsWith("setGameRoleInfo create:true {serverID=1,"));
        assertTrue(roles.get(0), roles.get(0).contains("gameRoleID=r1") && roles.get(0).contains("gameRolePower=1500"));
        assertTrue(roles.get(1), roles.get(1).startsWith("setGameRoleInfo create:false {serverID=1,"));
        // A blank role text hands the channel a null role.
        assertEquals("setGameRoleInfo create:false null", roles.get(2));
        // Only create_role tracks $CreateRole, with the role's fields as its properties.
        assertEquals(1, Game.events("$CreateRole").size());
        assertEquals("r1", properties("$CreateRole").getString("gameRoleID"));
    }

    @Test
    public void lvUpTracksUpdateLevel() throws Exception {
        Game.startAgreed();
        Game.sdk("lv_up", "{\"level\":2}");
        assertEquals(2, properties("$UpdateLevel").getInt("level"));
    }

    @Test
    public void superPropertiesGoOnLaterEventsAndSendEventIsNamedByHeaderType() throws Exception {
        Game.startAgreed();
        Game.sdk("setSuperProperties", "{\"server\":\"s1\",\"shop\":\"none\"}");
        Game.sdk("sendEvent", "{\"header_type\":\"open_shop\",\"shop\":\"gems\"}");
        JSONObject event = properties("open_shop");
        // Super properties reach later events, but the event's own shop value gems wins over shop
        // none.
        assertEquals("s1", event.getString("server"));
        assertEquals("gems", event.getString("shop"));
        // header_type names the event and also stays among its properties.
        assertEquals("open_shop", event.getString("header_type"));
    }

    @Test
    public void onTestCbAnswersHelloThroughTheCallback() throws Exception {
        Game.startAgreed();
        Game.sdk("onTestCb", 7, "world");
        // The 7 is echoed back beside the greeting built from world.
        assertEquals("[7,\"hello world\"]", Game.script("on_native_call_cb").get(0).toString());
    }
}
