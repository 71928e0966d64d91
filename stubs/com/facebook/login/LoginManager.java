// Stand-in for the Facebook SDK (a sign-in service): the host answers the login page.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoginManager {
    public static final String PAGE = "com.facebook.login.PAGE";
    private static final int REQUEST_CODE = 0xface;
    private static final LoginManager INSTANCE = new LoginManager();

    private ArrayList<String> asked = new ArrayList<>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.requestCode = REQUEST_CODE;
        // Unlike the real SDK, the outcome comes from the returned intent's extras: an error extra
        // gives onError, and any permission asked for but missing from the granted extra counts as
        // declined.
        callbackManager.callback = (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (data.hasExtra("error")) {
                callback.onError(new FacebookException(data.getStringExtra("error")));
            } else {
                Set<String> granted = new HashSet<>(data.hasExtra("granted") ? data.getStringArrayListExtra("granted") : List.of());
                Set<String> declined = new HashSet<>(asked);
                declined.removeAll(granted);
                callback.onSuccess(new LoginResult(new AccessToken(data, granted, declined)));
            }
        };
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        asked = permissions == null ? new ArrayList<>() : new ArrayList<>(permissions);
        activity.startActivityForResult(new Intent(PAGE).putStringArrayListExtra("permissions", asked), REQUEST_CODE);
    }
}
