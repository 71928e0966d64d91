// Small working replacement for the Umeng common SDK, which can't run on the JVM.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum PageMode { AUTO }

    public static final List<Map.Entry<String, Map<String, String>>> events = new ArrayList<>();
    public static boolean catchUncaughtExceptions = true;
    public static PageMode pageMode;

    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onEvent(Context context, String name) {
        onEvent(context, name, Map.of());
    }

    public static void onEvent(Context context, String name, Map<String, String> attributes) {
        if (UMConfigure.started) {
            // Events are kept in memory and logged instead of being sent, and they are kept only
            // after UMConfigure.init was given a non-empty key.
            events.add(Map.entry(name, attributes));
            Log.i("MobclickAgent", "onEvent " + name + " " + attributes);
        }
    }
}
