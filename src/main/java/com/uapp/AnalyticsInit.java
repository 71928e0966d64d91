/*
 * Starts Umeng analytics as a phone device, with no push secret, using the app key and channel
 * read from string resources.
 */
package com.uapp;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public class AnalyticsInit {

    public static void init(Context context) {
        UMConfigure.init(context, context.getString(R.string.p_u_appkey), context.getString(R.string.p_u_channel),
                UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
