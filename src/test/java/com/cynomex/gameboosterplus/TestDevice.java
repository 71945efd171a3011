/*
 * Builds the fake phone the start run and the tests share. setUp clears the app's static
 * singletons and flags, installs three sample apps and sets battery, memory and device id.
 * startServer sends HTTP to a local stats server and, where used, is called before setUp. waitFor,
 * follow and tap then drive the main looper and the UI.
 */
package com.cynomex.gameboosterplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.cynomex.gameboosterplus.db.AppDatabase;
import com.cynomex.gameboosterplus.settings.AppSettings;
import com.dy.csjdy.utlis.ThreadUtils;
import com.qr.config.config;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import statsserver.StatsServer;

/** The phone's part for the start and the tests: sample apps, battery, memory, device id, stats server. */
public class TestDevice {
    /**
     * Package names shared by the tests: two apps with a launcher activity and one without.
     */
    public static final String MINECRAFT = "com.mojang.minecraftpe";
    public static final String RACER = "com.example.racer";
    public static final String NOTES = "com.example.notes";
    /**
     * Set as ANDROID_ID, the value Equipment.getDeviceId reads.
     */
    public static final String DEVICE_ID = "a1b2c3d4e5f60718";

    /** Resets the app's singletons and gives the device three apps, a battery, memory and an id. */
    public static Application setUp() throws Exception {
        // Static instances can survive from one test to the next in the same JVM, so both are set
        // to null and the next getInstance builds them against this test's application.
        for (Field field : new Field[]{AppDatabase.class.getDeclaredField("INSTANCE"), AppSettings.class.getDeclaredField("instance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        // Fixed starting values for the static fields of ThreadUtils and c, so one test's changes
        // do not carry into the next.
        ThreadUtils.is = true;
        ThreadUtils.token = "";
        ThreadUtils.ihasWatchedReward = false;
        com.a.a.a.a.c.paid = false;
        com.a.a.a.a.c.owned.clear();
        Application app = RuntimeEnvironment.getApplication();
        install(MINECRAFT, "Minecraft", true);
        install(RACER, "Racer", true);
        install(NOTES, "Notes", false);
        // Sticky, so a later registerReceiver call for this action gets it at once;
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 365 means 36.5 ℃.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 365));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4096L << 20 is 4096 MB in bytes, 4,294,967,296; the long literal keeps the shift from
        // overflowing int, where it would come out as 0.
        memory.totalMem = 4096L << 20;
        memory.availMem = 1536L << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        return app;
    }

    /** Installs a non-system app, with a launcher activity if asked. */
    public static void install(String packageName, String label, boolean launcher) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        // OR-ing 0xFF000000 keeps the colour opaque whatever the label's hash gives.
        packages.setApplicationIcon(packageName, new ColorDrawable(0xFF000000 | label.hashCode()));
        if (launcher) {
            // With this MAIN/LAUNCHER filter, getLaunchIntentForPackage returns an intent for
            // <package>.MainActivity; without it, as for NOTES, it returns null.
            ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packages.addActivityIfNotPresent(main);
            packages.addIntentFilterForActivity(main, filter);
        }
    }

    /** Starts the stats server stand-in and points Java's HTTP proxy at it. */
    public static StatsServer startServer() throws Exception {
        // The server is given the app's own appkey, which carries the 3DES key the stats protocol
        // uses.
        StatsServer server = new StatsServer(config.appkey);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Runs the main looper, 100 ms of its clock at a time, and lets other threads work, until done or 20 s pass. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // The deadline is wall-clock time, while idleFor moves the looper's fake clock, so 20 real
        // seconds bound the wait whatever the looper clock shows.
        long deadline = System.currentTimeMillis() + 20_000;
        // The condition is checked first, so a state already reached returns at once; each pass
        // sleeps 20 ms of real time for worker threads, then runs 100 ms of main-looper tasks they
        // posted back.
        while (!done.call()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits for the next activity the app starts and starts it. */
    public static ActivityController<? extends Activity> follow() throws Exception {
        // A one-slot array, because the lambda cannot assign a local variable;
        // getNextStartedActivity also removes the intent, so the same start is never followed
        // twice.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the new activity through create, start and resume, so it is visible and can
        // start the next screen.
        return Robolectric.buildActivity(type, next[0]).setup();
    }

    /** A finger's tap, for views such as SwitchButton that ignore performClick. */
    public static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the view's centre, 50 ms apart, read as a tap and not a long press; a
        // view with zero size is tapped at its top-left corner.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        // Half a second of looper time lets the switch's animation finish and its listener run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
