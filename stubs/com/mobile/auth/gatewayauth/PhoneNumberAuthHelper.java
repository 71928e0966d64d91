// Stand-in for the phone-number authentication SDK (a sign-in service): runs with a key and a SIM;
// its page ends with a new token, or with the code a test sets in pageEndCode.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class PhoneNumberAuthHelper {
    public static String pageEndCode = "600000";
    private static final PhoneNumberAuthHelper INSTANCE = new PhoneNumberAuthHelper();

    private Context context;
    private TokenResultListener listener;
    private String key;
    public AuthUIConfig config;
    public boolean pageOpen;

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.listener = listener;
        return INSTANCE;
    }

    public void setAuthSDKInfo(String key) {
        this.key = key;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.config = config;
    }

    public void quitLoginPage() {
        pageOpen = false;
    }

    public void checkEnvAvailable(int type) {
        if (available()) {
            send("600024", null);
        }
    }

    /**
     * Unlike the real SDK, no page is shown: both codes reach the listener before this returns,
     * the second being pageEndCode, and the page stays marked open until quitLoginPage.
     */
    public void getLoginToken(Context context, int timeout) {
        if (available()) {
            pageOpen = true;
            send("600001", null);
            send(pageEndCode, null);
        }
    }

    private boolean available() {
        if (TextUtils.isEmpty(key)) {
            send("600017", "no key");
        } else if (context.getSystemService(TelephonyManager.class).getSimState() != TelephonyManager.SIM_STATE_READY) {
            send("600007", "SIM not ready");
        } else {
            return true;
        }
        return false;
    }

    private void send(String code, String failure) {
        String token = "600000".equals(code) ? UUID.randomUUID().toString() : "";
        String json = new JSONObject(Map.of("code", code, "msg", failure == null ? "" : failure, "token", token)).toString();
        if (listener != null && failure == null) {
            listener.onTokenSuccess(json);
        } else if (listener != null) {
            listener.onTokenFailed(json);
        }
    }
}
