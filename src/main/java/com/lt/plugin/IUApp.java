/*
 * Plug-in setup in two steps, which HostExample calls in order: preInit with the Application, then
 * initAnalytics.
 */
package com.lt.plugin;

import android.app.Application;
import android.content.Context;

public interface IUApp extends IPlugin {
    void preInit(Application application);

    void initAnalytics(Context context);
}
