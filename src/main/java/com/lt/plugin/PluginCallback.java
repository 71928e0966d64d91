/*
 * Answer channel for a plug-in call: success with any data, or error with a numeric code and a
 * message.
 */
package com.lt.plugin;

public interface PluginCallback {
    void success(Object data);

    void error(int code, String message);
}
