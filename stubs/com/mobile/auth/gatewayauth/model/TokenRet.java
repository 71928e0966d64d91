// Stand-in for the phone-number authentication SDK (a sign-in service).
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRet {
    private String code;

    public static TokenRet fromJson(String json) {
        try {
            TokenRet ret = new TokenRet();
            // Only code is read here, while the real class also carries msg and token.
            ret.code = new JSONObject(json).optString("code");
            return ret;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getCode() {
        return code;
    }
}
