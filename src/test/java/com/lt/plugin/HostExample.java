/*
 * Robolectric test that plays the host: it builds an ActivityBase, creates the plug-in class named
 * by the plugin system property, and runs the IUApp setup when the plug-in has it. It then makes
 * each call listed in the calls property. Each call goes by reflection to a public method taking a
 * JSONObject, an ActivityBase and a PluginCallback, and the answers are collected in an Answer.
 * When a call starts a page for result, the host answers it from the result property: if that
 * property is absent the page is cancelled, and otherwise the property's JSON fields become intent
 * extras.
 */
package com.lt.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * Records each answer as one line in call order, either "success: <data>" or "error <code>:
     * <message>", so toString gives, for example, [success: null].
     */
    public static class Answer extends ArrayList<String> implements PluginCallback {
        @Override
        public void success(Object data) {
            add("success: " + data);
        }

        @Override
        public void error(int code, String message) {
            add("error " + code + ": " + message);
        }
    }

    /** Calls the plug-in's method by name, as the host does. */
    public static Answer call(Object plugin, String method, String json, ActivityBase activity) throws Exception {
        Answer answer = new Answer();
        // getMethod finds only a public method with exactly these three parameter types. org.json
        // accepts single-quoted JSON such as {'key':'k1'}.
        plugin.getClass().getMethod(method, JSONObject.class, ActivityBase.class, PluginCallback.class)
                .invoke(plugin, new JSONObject(json), activity, answer);
        // Runs the tasks posted to the main looper, so answers that a plug-in posts there are in
        // the list before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        var application = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID, so that device-info calls give a known id.
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        ActivityBase activity = Robolectric.buildActivity(ActivityBase.class).setup().get();
        Object plugin = Class.forName(System.getProperty("plugin")).getDeclaredConstructor().newInstance();
        if (plugin instanceof IUApp) {
            ((IUApp) plugin).preInit(application);
            ((IUApp) plugin).initAnalytics(application);
        }
        // calls is a JSON array of [method, json] pairs, for example
        // [["checkAuthEnvEnable","{}"]]. When the property is absent, no calls are made.
        JSONArray calls = new JSONArray(System.getProperty("calls", "[]"));
        String result = System.getProperty("result");
        for (int i = 0; i < calls.length(); i++) {
            Answer answer = call(plugin, calls.getJSONArray(i).getString(0), calls.getJSONArray(i).getString(1), activity);
            // Takes the next page started for result, if there is one, so each page is answered
            // only once.
            var page = shadowOf(activity).getNextStartedActivityForResult();
            if (page != null) {
                Intent data = new Intent();
                // Gson reads JSON numbers into a Map as doubles, so {'n':3} becomes the string
                // extra "3.0", while lists become string-list extras.
                Map<String, Object> extras = result == null ? Map.of() : PluginUtils.fromJson(result, Map.class);
                extras.forEach((key, value) -> {
                    if (value instanceof List) {
                        data.putStringArrayListExtra(key, new ArrayList<>((List<String>) value));
                    } else {
                        data.putExtra(key, String.valueOf(value));
                    }
                });
                // The same result property answers every page in the run.
                shadowOf(activity).receiveResult(page.intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
            }
            // Printed after the page is answered, so an answer that arrives through
            // onActivityResult is included.
            answer.forEach(System.out::println);
        }
    }
}
