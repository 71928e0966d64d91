// Small working replacement for the Umeng common SDK, which can't run on the JVM.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class DeviceConfig {

    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMac(Context context) {
        return context.getApplicationContext().getSystemService(WifiManager.class).getConnectionInfo().getMacAddress();
    }
}
