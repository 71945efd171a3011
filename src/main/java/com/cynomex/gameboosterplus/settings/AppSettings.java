/*
 * Keeps the app's mode switches, membership flag and a usage time in one private preferences file,
 * read and written through typed getters and setters. Each setter saves right away with apply, and
 * each getter falls back to a default when the key was never written.
 */
package com.cynomex.gameboosterplus.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {

    private static final String PREFS_NAME = "PREFS";

    private static final String ULTRA_MODE_KEY = "ULTRA_MODE_KEY";
    private static final String GPU_TURBO_KEY = "GPU_TURBO_KEY";

    private static final String AUTO_BOOST_KEY = "AUTO_BOOST_KEY";
    private static final String NORMAL_BOOST_KEY = "NORMAL_BOOST_KEY";

    private static final String VIP_MEMBER_PREFS = "VIP_MEMBER_PREFS";
    private static final String USAGE_TIME_PREFS = "USAGE_TIME_PREFS";

    private final SharedPreferences prefs;

    private static AppSettings instance;

    /**
     * Uses the application context so holding the preferences does not keep an Activity alive.
     */
    public AppSettings(Context context) {
        prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first call creates the shared instance; contexts passed in later calls are ignored.
     */
    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    public boolean isUltraMode() {
        return prefs.getBoolean(ULTRA_MODE_KEY, false);
    }

    public void setUltraMode(boolean ultraMode) {
        // apply updates the in-memory values at once and writes to disk in the background, so the
        // next getter already sees the change.
        prefs.edit().putBoolean(ULTRA_MODE_KEY, ultraMode).apply();
    }

    public boolean isGpuTurbo() {
        return prefs.getBoolean(GPU_TURBO_KEY, false);
    }

    public void setGpuTurbo(boolean gpuTurbo) {
        prefs.edit().putBoolean(GPU_TURBO_KEY, gpuTurbo).apply();
    }

    public boolean isAutoBoost() {
        return prefs.getBoolean(AUTO_BOOST_KEY, false);
    }

    public void setAutoBoost(boolean autoBoost) {
        prefs.edit().putBoolean(AUTO_BOOST_KEY, autoBoost).apply();
    }

    public boolean isNormalBoost() {
        // Normal boost defaults to on, unlike every other flag here.
        return prefs.getBoolean(NORMAL_BOOST_KEY, true);
    }

    public void setNormalBoost(boolean normalBoost) {
        prefs.edit().putBoolean(NORMAL_BOOST_KEY, normalBoost).apply();
    }

    public boolean isVipMember() {
        return prefs.getBoolean(VIP_MEMBER_PREFS, false);
    }

    public void setVipMember(boolean vipMember) {
        prefs.edit().putBoolean(VIP_MEMBER_PREFS, vipMember).apply();
    }

    public int getUsageTime() {
        return prefs.getInt(USAGE_TIME_PREFS, 0);
    }

    public void setUsageTime(int usageTime) {
        prefs.edit().putInt(USAGE_TIME_PREFS, usageTime).apply();
    }
}
