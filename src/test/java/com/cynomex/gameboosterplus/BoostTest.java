/*
 * Robolectric tests of the boost screen. Each test opens BoostActivity for a sample package on the
 * device built by TestDevice and lets its timed steps run. It then checks the texts shown, the
 * package ended last, the activity launched, the toast and whether the screen finished.
 */
package com.cynomex.gameboosterplus;

import static com.cynomex.gameboosterplus.TestDevice.MINECRAFT;
import static com.cynomex.gameboosterplus.TestDevice.NOTES;
import static com.cynomex.gameboosterplus.TestDevice.RACER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynomex.gameboosterplus.boost.BoostActivity;
import com.cynomex.gameboosterplus.settings.AppSettings;
import com.poiowq.qwdsaf.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BoostTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestDevice.setUp();
    }

    /**
     * Passes the package under the same extra key the game tray sends, then advances the main
     * looper's clock 30 seconds so delayed steps, the launch and the toast all happen before any
     * assertion.
     */
    private BoostActivity boost(String packageName) {
        Intent intent = new Intent(app, BoostActivity.class).putExtra("BOOSTING_APP_PACKAGE_NAME", packageName);
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        return activity;
    }

    @Test
    public void boostEndsOtherAppsBackgroundProcessesThenLaunchesTheGame() {
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(RACER, 2, new String[]{RACER});
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()});
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Replaces what getRunningAppProcesses returns for this ActivityManager; the list order,
        // other app first and own app last, is what the check on the last ended package relies on.
        shadowOf(manager).setProcesses(Arrays.asList(other, own));
        BoostActivity activity = boost(MINECRAFT);
        // TestDevice.install gives every sample app a ColorDrawable icon, so this shows that the
        // boosted app's icon was loaded.
        assertTrue(((ImageView) activity.findViewById(R.id.boosterIcon)).getDrawable() instanceof ColorDrawable);
        assertEquals("Freeing memory", ((TextView) activity.findViewById(R.id.boosterTitleStep1)).getText().toString());
        assertEquals("Preparing Minecraft", ((TextView) activity.findViewById(R.id.boosterTitleStep2)).getText().toString());
        // the last package ended is the other app's: the app's own, listed after it, is spared
        assertEquals(RACER, shadowOf(manager).getBackgroundPackage());
        // MINECRAFT was installed with a launcher filter on its .MainActivity, so its launch
        // intent points there.
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(MINECRAFT + ".MainActivity", launched.getComponent().getClassName());
        assertEquals("Minecraft is starting", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appWithoutLaunchIntentGetsToastAndScreenStays() {
        // Ultra mode changes the title of the first step, as checked below.
        AppSettings.getInstance(app).setUltraMode(true);
        // NOTES was installed without a launcher activity, so the package manager gives no launch
        // intent for it.
        BoostActivity activity = boost(NOTES);
        assertEquals("Ultra boost: freeing memory", ((TextView) activity.findViewById(R.id.boosterTitleStep1)).getText().toString());
        assertEquals("This app cannot be launched", ShadowToast.getTextOfLatestToast());
        // Nothing was started and the activity is not finishing, so the boost screen stays open
        // after the toast.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
