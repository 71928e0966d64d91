/*
 * Robolectric tests that drive three plug-ins through HostExample.call and compare their answer
 * lines. AliPns is checked for key and device checks, for the token flow and for each failure
 * code. FbLogin is checked for token, cancel, error and denied permissions, with each login page
 * answered twice. UApp is checked for analytics start order, device info and event values. The SDK
 * classes keep static state, such as PhoneNumberAuthHelper's single instance, pageEndCode and
 * UMConfigure.started, so some tests first set the state they rely on.
 */
package com.lt.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lt.plugin.alipns.AliPns;
import com.lt.plugin.fblogin.FbLogin;
import com.lt.plugin.uapp.UApp;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.uapp.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets a fresh activity.
     */
    private final ActivityBase activity = Robolectric.buildActivity(ActivityBase.class).setup().get();
    private final Application application = activity.getApplication();
    private final AliPns aliPns = new AliPns();
    /**
     * getInstance returns one shared instance, so through this field the test reads the page
     * config and the open flag that AliPns sets.
     */
    private final PhoneNumberAuthHelper helper = PhoneNumberAuthHelper.getInstance(activity, null);
    private final UApp uApp = new UApp();

    private String call(Object plugin, String method, String json) throws Exception {
        return HostExample.call(plugin, method, json, activity).toString();
    }

    @Test
    public void aliPnsSetsTheKeyAndChecksTheDevice() throws Exception {
        // An empty key is refused with code 1, and checkAuthEnvEnable then fails because no key
        // was ever set successfully.
        assertEquals("[error 1: missing key]", call(aliPns, "setAuthSDKInfo", "{'key':''}"));
        assertEquals("[error 1: not call setAuthSDKInfo successful]", call(aliPns, "checkAuthEnvEnable", "{}"));
        // With key k1 and a ready SIM, which is Robolectric's default, both calls succeed.
        assertEquals("[success: null]", call(aliPns, "setAuthSDKInfo", "{'key':'k1'}"));
        assertEquals("[success: null]", call(aliPns, "checkAuthEnvEnable", "{}"));
    }

    @Test
    public void aliPnsAnswersTheTokenAndClosesThePage() throws Exception {
        call(aliPns, "setAuthSDKInfo", "{'key':'k1'}");
        String answer = call(aliPns, "getLoginToken", "{'titleText':'Sign in','showLogo':true,'sloganText':'','privacy1Text':'Terms'}");
        // The answer must hold code 600000 and a token that starts with a word character. The
        // lookaheads let these keys appear in any order.
        assertTrue(answer.matches("\\[success: \\{(?=.*\"code\":\"600000\")(?=.*\"token\":\"\\w).*"));
        // Once the token arrives, the login page is closed and the loading dialog is no longer
        // showing.
        assertFalse(helper.pageOpen);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Map<String, Object> page = helper.config.values;
        // titleText is set as navText, an empty sloganText hides the slogan, and privacy1Text
        // given without privacy1Url sets no first privacy link.
        assertEquals("Sign in", page.get("navText"));
        assertEquals(true, page.get("sloganHidden"));
        assertFalse(page.containsKey("appPrivacyOne"));
    }

    @Test
    public void aliPnsAnswersEachWayThatLoginFails() throws Exception {
        call(aliPns, "setAuthSDKInfo", "{'key':'k1'}");
        // pageEndCode is the code the login page ends with: 700000 gives error 2 and leaves the
        // page open, and 600002 gives error 3.
        PhoneNumberAuthHelper.pageEndCode = "700000";
        assertTrue(call(aliPns, "getLoginToken", "{}").startsWith("[error 2: "));
        assertTrue(helper.pageOpen);
        PhoneNumberAuthHelper.pageEndCode = "600002";
        assertTrue(call(aliPns, "getLoginToken", "{}").startsWith("[error 3: "));
        // Restored because the field is static, so that later calls get a token again.
        PhoneNumberAuthHelper.pageEndCode = "600000";

        // With no SIM the device check fails, so checkAuthEnvEnable answers error 2 and
        // getLoginToken answers error 1.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertTrue(call(aliPns, "checkAuthEnvEnable", "{}").startsWith("[error 2: "));
        assertTrue(call(aliPns, "getLoginToken", "{}").startsWith("[error 1: "));
    }

    /** The login page answers twice; only the first result is answered. */
    private JSONObject fbLogin(int resultCode, Intent page) throws Exception {
        // Both public_profile and email are asked for, so any of them that is not granted is
        // reported as denied.
        List<String> answer = HostExample.call(new FbLogin(), "login", "{'permissions':['public_profile','email']}", activity);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, resultCode, page);
        shadowOf(activity).receiveResult(request, resultCode, page);
        assertEquals(1, answer.size());
        // Strips the success prefix, because cancel and error also arrive as success answers
        // carrying a JSON body with a result field.
        return new JSONObject(answer.get(0).substring("success: ".length()));
    }

    @Test
    public void fbLoginAnswersTheToken() throws Exception {
        // Only public_profile is granted, so email, the other permission asked for, is reported as
        // recently denied.
        JSONObject result = fbLogin(Activity.RESULT_OK, new Intent().putExtra("token", "t1").putExtra("userId", "u1")
                .putStringArrayListExtra("granted", new ArrayList<>(List.of("public_profile"))));
        assertEquals("t1", result.getJSONObject("accessToken").getString("token"));
        assertEquals("u1", result.getJSONObject("accessToken").getString("userId"));
        assertEquals("[\"email\"]", result.getJSONArray("recentlyDeniedPermissions").toString());
    }

    @Test
    public void fbLoginAnswersCancelErrorAndNothingGranted() throws Exception {
        // A cancelled page with no intent gives only the result field.
        assertEquals("{\"result\":\"cancel\"}", fbLogin(Activity.RESULT_CANCELED, null).toString());
        // An error extra gives result error, with a message that ends in the extra's text.
        JSONObject error = fbLogin(Activity.RESULT_OK, new Intent().putExtra("error", "denied"));
        assertEquals("error", error.getString("result"));
        assertTrue(error.getString("message").endsWith("denied"));
        // With no granted extra, the granted set is empty. isNull is true whether the key is
        // missing or holds JSON null.
        assertTrue(fbLogin(Activity.RESULT_OK, new Intent()).isNull("recentlyGrantedPermissions"));
    }

    @Test
    public void uAppStartsCollectingOnlyAfterInitAnalytics() {
        // Reset because the flag is static and another test may already have started analytics.
        UMConfigure.started = false;
        // preInit must store the key and channel from resources without starting collection.
        uApp.preInit(application);
        assertEquals(application.getString(R.string.p_u_appkey), UMConfigure.appKey);
        assertEquals(application.getString(R.string.p_u_channel), UMConfigure.channel);
        assertFalse(UMConfigure.started);
        uApp.initAnalytics(application);
        assertTrue(UMConfigure.started);
        // initAnalytics turns off catching of uncaught exceptions and sets automatic page
        // collection.
        assertFalse(MobclickAgent.catchUncaughtExceptions);
        assertEquals(MobclickAgent.PageMode.AUTO, MobclickAgent.pageMode);
    }

    @Test
    public void uAppGetsTheDeviceInfo() throws Exception {
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // device_id is the ANDROID_ID set just above.
        assertEquals("[success: {device_id=0123456789abcdef, mac=02:00:00:00:00:00}]", call(uApp, "getDeviceInfo", "{}"));
        // With a null activity the answer is an empty map, not an error.
        assertEquals("[success: {}]", HostExample.call(uApp, "getDeviceInfo", "{}", null).toString());
    }

    @Test
    public void uAppRecordsEventsWithStringValues() throws Exception {
        // Started first, because events are recorded only once analytics has started.
        uApp.initAnalytics(application);
        // A missing name gives error 1 with a message saying that the name parameter is missing.
        assertEquals("[error 1: 缺少 name 参数]", call(uApp, "onEvent", "{'data':{'a':1}}"));
        assertEquals("[success: ]", call(uApp, "onEvent", "{'name':'buy','data':{'count':3}}"));
        // The number 3 is passed on as the string "3", and this is expected to be the only event
        // recorded.
        assertEquals(List.of(Map.entry("buy", Map.of("count", "3"))), MobclickAgent.events);
    }
}
