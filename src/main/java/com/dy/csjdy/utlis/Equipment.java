/*
 * Reads the device's ANDROID_ID secure setting; Settings.Secure.getString returns null when that
 * setting is absent.
 */
package com.dy.csjdy.utlis;

import android.content.Context;
import android.provider.Settings;

/**
 * Device information.
 */
public class Equipment {
    /**
     * Returns the device's ANDROID_ID.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
