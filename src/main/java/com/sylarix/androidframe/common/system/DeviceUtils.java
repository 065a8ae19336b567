/*
 * Reads ANDROID_ID through the context's ContentResolver; getDeviceId is an instance method, so
 * callers need a DeviceUtils object.
 */
package com.sylarix.androidframe.common.system;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * The device's ANDROID_ID.
     */
    public String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
