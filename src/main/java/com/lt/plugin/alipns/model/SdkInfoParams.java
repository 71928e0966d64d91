/*
 * Holds the key given to setAuthSDKInfo, taken from the call's key JSON field.
 */
package com.lt.plugin.alipns.model;

import com.lt.plugin.IPluginModel;

public class SdkInfoParams implements IPluginModel {
    public String key;
}
