/*
 * Wraps a PhoneNumberAuthHelper behind three plugin entry points that each take JSON options and
 * report through a PluginCallback. setAuthSDKInfo must succeed first: it creates the shared helper
 * from the application context on first use and hands it the key. checkAuthEnvEnable and
 * getLoginToken reject with error code 1 while the helper field is still null. Both of those
 * install a TokenResultListener on the one shared helper, so a request started before an earlier
 * one settles replaces the earlier listener. getLoginToken builds the login page UI from
 * LoginPageParams, shows a loading dialog and asks the SDK for a token.
 */
package com.lt.plugin.alipns;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.CallbackHelper;
import com.lt.plugin.IPlugin;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.alipns.model.LoginPageParams;
import com.lt.plugin.alipns.model.SdkInfoParams;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import org.json.JSONObject;

public class AliPns implements IPlugin {

    /**
     * Created on the first setAuthSDKInfo call that has a key and reused afterwards; null means no
     * key has been set yet.
     */
    private PhoneNumberAuthHelper helper;

    public void setAuthSDKInfo(JSONObject data, ActivityBase activity, PluginCallback promise) {
        SdkInfoParams options = PluginUtils.fromJson(data.toString(), SdkInfoParams.class);
        // A missing or empty key returns before the helper is created, so a first call without a
        // key leaves the other methods failing with code 1.
        if (TextUtils.isEmpty(options.key)) {
            CallbackHelper.error(1, "missing key", promise);
            return;
        }
        if (helper == null) {
            helper = PhoneNumberAuthHelper.getInstance(activity.getApplicationContext(), null);
        }
        helper.setAuthSDKInfo(options.key);
        CallbackHelper.success(null, promise);
    }

    public void checkAuthEnvEnable(JSONObject data, ActivityBase activity, PluginCallback promise) {
        if (helper == null) {
            CallbackHelper.error(1, "not call setAuthSDKInfo successful", promise);
            return;
        }
        // The listener detaches itself on either outcome so later SDK callbacks cannot reach this
        // promise; success resolves with no payload and failure forwards the SDK's JSON as error
        // code 2.
        helper.setAuthListener(new TokenResultListener() {
            @Override
            public void onTokenSuccess(String json) {
                helper.setAuthListener(null);
                CallbackHelper.success(null, promise);
            }

            @Override
            public void onTokenFailed(String json) {
                helper.setAuthListener(null);
                CallbackHelper.error(2, json, promise);
            }
        });
        // The result of this check arrives asynchronously through the listener installed above,
        // not as a return value.
        helper.checkEnvAvailable(2);
    }

    public void getLoginToken(JSONObject data, ActivityBase activity, PluginCallback promise) {
        if (helper == null) {
            CallbackHelper.error(1, "not call setAuthSDKInfo successful", promise);
            return;
        }
        LoginPageParams options = PluginUtils.fromJson(data.toString(), LoginPageParams.class);
        startLoginPage(options, activity, promise);
    }

    /**
     * Configures the one-tap login page from the given options and requests a login token.
     */
    private void startLoginPage(LoginPageParams options, final ActivityBase activity, final PluginCallback promise) {
        AuthUIConfig.Builder builder = new AuthUIConfig.Builder();
        builder.setStatusBarColor(AuthUIConfig.DEFAULT_NAV_COLOR);
        builder.setLightColor(false);

        builder.setNavText(options.titleText);

        // The logo image is looked up under the name plg_alipns only when showLogo is set;
        // otherwise the logo is hidden.
        if (options.showLogo) {
            builder.setLogoHidden(false);// 显示应用logo
            builder.setLogoImgPath("plg_alipns");
        } else {
            builder.setLogoHidden(true);
        }

        builder.setSwitchAccHidden(true);//隐藏其它登录方式
        // An empty or null slogan hides the slogan area rather than showing blank text.
        if (TextUtils.isEmpty(options.sloganText)) {
            builder.setSloganHidden(true);//隐藏认证点描述
        } else {
            builder.setSloganHidden(false);// 显示认证点描述
            builder.setSloganText(options.sloganText);
        }

        builder.setLogBtnText(options.loginButtonText);
        builder.setProtocolGravity(Gravity.CENTER_HORIZONTAL);

        builder.setCheckboxHidden(options.privacyHideCheckbox);//是否隐去选择框

        // Each privacy text is applied only when non-empty, leaving the builder's setting
        // untouched otherwise; a privacy link needs both its text and its URL, so a text given
        // without a URL is dropped.
        if (!TextUtils.isEmpty(options.privacyPrefixText)) {
            builder.setPrivacyBefore(options.privacyPrefixText);
        }
        if (!TextUtils.isEmpty(options.privacyVendorPrefix)) {
            builder.setVendorPrivacyPrefix(options.privacyVendorPrefix);
        }
        if (!TextUtils.isEmpty(options.privacyVendorSuffix)) {
            builder.setVendorPrivacySuffix(options.privacyVendorSuffix);
        }
        if (!TextUtils.isEmpty(options.privacy1Text) && !TextUtils.isEmpty(options.privacy1Url)) {
            builder.setAppPrivacyOne(options.privacy1Text, options.privacy1Url);
        }
        if (!TextUtils.isEmpty(options.privacy2Text) && !TextUtils.isEmpty(options.privacy2Url)) {
            builder.setAppPrivacyTwo(options.privacy2Text, options.privacy2Url);
        }
        if (!TextUtils.isEmpty(options.privacy3Text) && !TextUtils.isEmpty(options.privacy3Url)) {
            builder.setAppPrivacyThree(options.privacy3Text, options.privacy3Url);
        }
        if (!TextUtils.isEmpty(options.privacySuffixText)) {
            builder.setPrivacyEnd(options.privacySuffixText);
        }
        // Android API 26 (Build.VERSION_CODES.O) gets SCREEN_ORIENTATION_BEHIND, while every other
        // version gets sensor portrait.
        builder.setScreenOrientation(Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // The UI config is set before the token request so that the page it opens uses these
        // settings.
        helper.setAuthUIConfig(builder.create());
        // The dialog stays up until the first callback. The timeout passed to getLoginToken below
        // is options.timeout in seconds, raised to at least 5 and converted to milliseconds: 3
        // gives 5000 and 20 gives 20000.
        final Dialog loadingDialog = PluginUtils.showLoading(activity, "请稍候...");
        helper.setAuthListener(new TokenResultListener() {
            @Override
            public void onTokenSuccess(String json) {
                // Dismissed on every callback, including repeated ones that carry other codes.
                loadingDialog.dismiss();
                TokenRet result = TokenRet.fromJson(json);
                // A payload that cannot be parsed is ignored, which leaves the promise unsettled.
                if (result == null) {
                    return;
                }
                // Code 600000 closes the login page and resolves with the full JSON. 700000
                // rejects with code 2 and detaches the listener without closing the page. 600002
                // rejects with code 3 but keeps the listener attached. 600001 and any other code
                // settle nothing.
                switch (result.getCode()) {
                    case "600001":
                        break;
                    case "600000": {
                        helper.setAuthListener(null);
                        helper.quitLoginPage();
                        CallbackHelper.success(json, promise);
                    }
                    break;
                    case "700000": {
                        helper.setAuthListener(null);
                        CallbackHelper.error(2, json, promise);
                    }
                    break;
                    case "600002": {
                        CallbackHelper.error(3, json, promise);
                    }
                    break;
                }
            }

            @Override
            public void onTokenFailed(String json) {
                // Any failure rejects with code 1, the same code used when setAuthSDKInfo has not
                // succeeded; the JSON payload tells them apart.
                loadingDialog.dismiss();
                helper.setAuthListener(null);
                CallbackHelper.error(1, json, promise);
            }
        });
        //设置超时时间
        helper.getLoginToken(activity, Math.max(options.timeout, 5) * 1000);
    }
}
