/*
 * Bridges the SDK's LoginManager to the plugin callback model. login stores the promise, hooks the
 * activity's result callback so the CallbackManager receives the login activity's result, then
 * starts login with the requested permissions. The constructor registers this instance as the
 * LoginManager callback, so onSuccess, onCancel and onError each serialise a map with a result
 * field to JSON and settle the stored promise through sendResult. One promise is held at a time,
 * and a new login overwrites it.
 */
package com.lt.plugin.fblogin;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lt.plugin.ActivityBase;
import com.lt.plugin.CallbackHelper;
import com.lt.plugin.IPlugin;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.fblogin.model.LoginParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class FbLogin implements FacebookCallback<LoginResult>, IPlugin {

    /**
     * Set by login and cleared by sendResult once a result has been delivered.
     */
    private PluginCallback promise;

    public FbLogin() {
        // Fields initialise before the constructor body, so callbackManager is already set here.
        LoginManager.getInstance().registerCallback(callbackManager, this);
    }

    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public void login(JSONObject data, final ActivityBase activity, PluginCallback promise) {
        // The listener removes itself before forwarding, so only the first activity result after
        // this login reaches callbackManager, which then calls back into this class.
        activity.setOnActivityResultListener(new ActivityBase.OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                activity.setOnActivityResultListener(null);
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        });
        LoginParams params = PluginUtils.fromJson(data.toString(), LoginParams.class);
        this.promise = promise;
        // If parsing yields null, login starts with null permissions.
        LoginManager.getInstance().logIn(activity, params == null ? null : params.permissions);
    }

    private void sendResult(String result) {
        CallbackHelper.success(result, promise);
        // Cleared so a later callback does not settle the same promise a second time.
        promise = null;
    }

    /**
     * Turns a null or empty set into null rather than an empty list, so the JSON carries null in
     * both cases.
     */
    private List<String> toList(Set<String> set) {
        if (set == null || set.size() == 0) {
            return null;
        }
        return new ArrayList<>(set);
    }

    public void handleLoginResult(LoginResult loginResult) {
        AccessToken token = loginResult.getAccessToken();
        // A null token gives a null accessToken entry. permissions is stored as the raw set, while
        // the declined and expired sets go through toList.
        Map<String, Object> accessToken = token == null ? null : PluginUtils.mapBuilder(11)
                .put("expires", token.getExpires())
                .put("permissions", token.getPermissions())
                .put("declinedPermissions", toList(token.getDeclinedPermissions()))
                .put("expiredPermissions", toList(token.getExpiredPermissions()))
                .put("token", token.getToken())
                .put("source", token.getSource()).put("lastRefresh", token.getLastRefresh())
                .put("applicationId", token.getApplicationId()).put("userId", token.getUserId())
                .put("dataAccessExpirationTime", token.getDataAccessExpirationTime())
                .put("graphDomain", token.getGraphDomain()).build();
        Map<String, Object> out = PluginUtils.mapBuilder(4).put("result", "success")
                .put("accessToken", accessToken)
                .put("recentlyGrantedPermissions", toList(loginResult.getRecentlyGrantedPermissions()))
                .put("recentlyDeniedPermissions", toList(loginResult.getRecentlyDeniedPermissions()))
                .build();
        sendResult(PluginUtils.toJson(out));
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        handleLoginResult(loginResult);
    }

    @Override
    public void onCancel() {
        sendResult(PluginUtils.toJson(PluginUtils.mapBuilder(1).put("result", "cancel").build()));
    }

    @Override
    public void onError(FacebookException e) {
        if (null != e) {
            e.printStackTrace();
        }
        // toString includes the exception's class name as well as its message; a null exception
        // gives a null message.
        sendResult(PluginUtils.toJson(PluginUtils.mapBuilder(2).put("result", "error").put("message", e == null ? null : e.toString()).build()));
    }
}
