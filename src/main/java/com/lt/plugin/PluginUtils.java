/*
 * Shared helpers for plug-ins: JSON conversion through one shared Gson instance, a fluent builder
 * for string-keyed maps, and a progress dialog that is shown at once.
 */
package com.lt.plugin;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

public class PluginUtils {

    /**
     * serializeNulls makes toJson keep null fields, so an object whose field a is null gives
     * {"a":null} rather than {}.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static MapBuilder mapBuilder(int size) {
        return new MapBuilder();
    }

    /**
     * The dialog is already showing when it is returned, and the caller keeps it so that it can
     * dismiss it later.
     */
    public static Dialog showLoading(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }

    public static class MapBuilder {
        private final Map<String, Object> map = new HashMap<>();

        public MapBuilder put(String key, Object value) {
            map.put(key, value);
            return this;
        }

        /**
         * Returns the builder's own map, not a copy, so a later put on the same builder still
         * changes the map that was returned.
         */
        public Map<String, Object> build() {
            return map;
        }
    }
}
