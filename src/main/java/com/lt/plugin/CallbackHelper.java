/*
 * Static helpers that pass a success value, or an error code and message, to a callback, and do
 * nothing when the callback is null.
 */
package com.lt.plugin;

public class CallbackHelper {

    public static void success(Object data, PluginCallback callback) {
        if (callback != null) {
            callback.success(data);
        }
    }

    public static void error(int code, String message, PluginCallback callback) {
        if (callback != null) {
            callback.error(code, message);
        }
    }
}
