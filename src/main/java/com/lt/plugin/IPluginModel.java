/*
 * Empty marker type with no methods, implemented by parameter models such as LoginPageParams.
 */
package com.lt.plugin;

public interface IPluginModel {
}
