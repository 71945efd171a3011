// Stand-in for the RateThisApp prompt library (com.kobakei.ratethisapp).
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches and the install time in its own preferences and shows a three-button dialog once
 * either the launch count or the days since install reach the Config.
 */
public class RateThisApp {

    private static final String PREFS = "rate_prompt";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_STOP_ASKING = "stop_asking";

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static Config config;

    // When to ask: after this many days installed or this many launches.
    public static class Config {
        final int days;
        final int launches;

        public Config(int days, int launches) {
            this.days = days;
            this.launches = launches;
        }
    }

    public static void init(Config c) {
        config = c;
    }

    // Counts a launch; the first one also stores the install date.
    public static void onCreate(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_COUNT, prefs.getInt(KEY_LAUNCH_COUNT, 0) + 1);
        editor.apply();
    }

    // Shows the rate dialog if it is due.
    public static void showRateDialogIfNeeded(final Context context) {
        final SharedPreferences prefs = prefs(context);
        // Without init the dialog never shows here, while the library falls back to a default
        // Config.
        if (config == null || prefs.getBoolean(KEY_STOP_ASKING, false)) {
            return;
        }
        long installed = prefs.getLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        boolean due = prefs.getInt(KEY_LAUNCH_COUNT, 0) >= config.launches
                || System.currentTimeMillis() - installed >= config.days * DAY_MILLIS;
        if (!due) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it. Thanks!")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        stopAsking(prefs);
                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        // Start counting again from now.
                        prefs.edit()
                                .putLong(KEY_INSTALL_DATE, System.currentTimeMillis())
                                .putInt(KEY_LAUNCH_COUNT, 0)
                                .apply();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        stopAsking(prefs);
                    }
                })
                .show();
    }

    private static void stopAsking(SharedPreferences prefs) {
        prefs.edit().putBoolean(KEY_STOP_ASKING, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
