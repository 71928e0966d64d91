/*
 * Permission list parsed from login JSON and passed to LoginManager.
 */
package com.lt.plugin.fblogin.model;

import com.lt.plugin.IPluginModel;

import java.util.List;

public class LoginParams implements IPluginModel {
    public List<String> permissions;
}
