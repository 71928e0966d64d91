/*
 * Connects the analytics SDK to app startup and exposes two plugin calls. preInit runs with the
 * Application and two string resources. initAnalytics finishes setup for a context, turns off the
 * SDK's uncaught-exception capture and enables automatic page collection. getDeviceInfo returns
 * identifiers read through DeviceConfig, and onEvent reports a named event with optional string
 * attributes.
 */
package com.lt.plugin.uapp;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.CallbackHelper;
import com.lt.plugin.IUApp;
import com.lt.plugin.PluginCallback;
import com.uapp.AnalyticsInit;
import com.uapp.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UApp implements IUApp {

    @Override
    public void preInit(Application application) {
        UMConfigure.preInit(application, application.getString(R.string.p_u_appkey), application.getString(R.string.p_u_channel));
    }

    @Override
    public void initAnalytics(Context context) {
        AnalyticsInit.init(context);

        //禁用 umeng 自动捕获未处理异常
        MobclickAgent.setCatchUncaughtExceptions(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public void getDeviceInfo(JSONObject data, ActivityBase activity, PluginCallback promise) {
        // If activity is null or a lookup throws, whatever entries were collected, possibly none,
        // are still returned as success.
        Map<String, String> out = new HashMap<>(2);
        if (activity != null) {
            try {
                out.put("device_id", DeviceConfig.getDeviceIdForGeneral(activity));
                out.put("mac", DeviceConfig.getMac(activity));
            } catch (Exception e) {
                Log.d("YM/友盟", "获取失败");
                e.printStackTrace();
            }
        }
        CallbackHelper.success(out, promise);
    }

    public void onEvent(JSONObject data, ActivityBase activity, PluginCallback promise) {
        String name = data.optString("name");
        if (TextUtils.isEmpty(name)) {
            CallbackHelper.error(1, "缺少 name 参数", promise);
            return;
        }
        JSONObject extras = data.optJSONObject("data");
        // A missing or empty data object sends the event without attributes.
        if (extras == null || extras.length() == 0) {
            MobclickAgent.onEvent(activity, name);
        } else {
            Map<String, String> ext = new HashMap<>(extras.length());
            Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every value is converted to a string, so the number 3 becomes "3" and a nested
                // object becomes its JSON text.
                ext.put(key, extras.optString(key, ""));
            }
            MobclickAgent.onEvent(activity, name, ext);
        }
        // Success carries an empty string rather than data.
        CallbackHelper.success("", promise);
    }
}
