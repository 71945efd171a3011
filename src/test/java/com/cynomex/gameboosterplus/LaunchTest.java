/*
 * Robolectric tests of the cold start: the launcher activity is the ad splash, which hands over to
 * the app's own SplashActivity, which stores the installed apps in the database and opens
 * MainActivity. The stats server is started before the device is set up, so HTTP calls made during
 * the splashes reach it, and it is stopped after each test.
 */
package com.cynomex.gameboosterplus;

import static com.cynomex.gameboosterplus.TestDevice.MINECRAFT;
import static com.cynomex.gameboosterplus.TestDevice.NOTES;
import static com.cynomex.gameboosterplus.TestDevice.RACER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cynomex.gameboosterplus.db.AppDatabase;
import com.cynomex.gameboosterplus.db.AppInfo;
import com.cynomex.gameboosterplus.db.AppInfoDao;
import com.cynomex.gameboosterplus.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import statsserver.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private StatsServer server;
    private Application app;
    private AppInfoDao dao;

    @Before
    public void setUp() throws Exception {
        // Order matters: startServer sets the proxy properties first, and setUp clears the
        // database singleton before getInstance builds a new one for this test.
        server = TestDevice.startServer();
        app = TestDevice.setUp();
        dao = AppDatabase.getInstance(app).appInfoDao();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherGoesThroughBothSplashesToMainScreenAndStoresApps() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Builds whatever class the manifest's launcher entry names, as a phone would, instead of
        // naming that class here.
        Activity ad = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(ad instanceof com.dy.csjdy.activity.SplashActivity);
        // follow waits for the next started activity intent and consumes it, so each call moves
        // one screen forward.
        Activity splash = TestDevice.follow().get();
        assertTrue(ad.isFinishing());
        assertTrue(splash instanceof SplashActivity);
        assertTrue(TestDevice.follow().get() instanceof MainActivity);
        assertTrue(splash.isFinishing());
        // The names come from the labels given in TestDevice.install.
        assertEquals("Minecraft", dao.findByPackageName(MINECRAFT).getAppName());
        assertEquals("Racer", dao.findByPackageName(RACER).getAppName());
        // A newly stored app is not in the tray unless it is chosen.
        assertFalse(dao.findByPackageName(NOTES).getGameTraySelected());
    }

    @Test
    public void storedTrayChoiceSurvivesTheSplash() throws Exception {
        AppInfo stored = new AppInfo();
        stored.setPackageName(MINECRAFT);
        stored.setAppName("Minecraft");
        stored.setGameTraySelected(true);
        dao.insertAll(Collections.singletonList(stored));
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(TestDevice.follow().get() instanceof MainActivity);
        assertTrue(dao.findByPackageName(MINECRAFT).getGameTraySelected());
        assertFalse(dao.findByPackageName(RACER).getGameTraySelected());
    }
}
