/*
 * Empty marker type with no methods, extended by IUApp.
 */
package com.lt.plugin;

public interface IPlugin {
}
