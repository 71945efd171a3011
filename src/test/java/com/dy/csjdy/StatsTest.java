/*
 * Checks the statistics calls that the splash flow sends to a local StatsServer, counted for each
 * device id. One launch must record open, ad show and ad click once each, and the reward calls
 * must reach the server too. With the server stopped, the app must go on to its own splash with an
 * empty token. Each test gets a fresh server.
 */
package com.dy.csjdy;

import static com.cynomex.gameboosterplus.TestDevice.DEVICE_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.cynomex.gameboosterplus.TestDevice;
import com.dy.csjdy.activity.SplashActivity;
import com.dy.csjdy.utlis.ThreadUtils;
import com.dy.csjdy.utlis.UrlUtils;
import com.poiowq.qwdsaf.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import statsserver.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    private StatsServer server;

    @Before
    public void setUp() throws Exception {
        server = TestDevice.startServer();
        TestDevice.setUp();
    }

    @After
    public void tearDown() {
        // Also runs after the server-down test has already stopped the server, so a second stop
        // must be harmless.
        server.stop();
    }

    @Test
    public void adSplashCountsOpenShowClickAndRewardShow() throws Exception {
        server.setSwitch(false);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        // as over a network, the token arrives before the ad is on screen
        TestDevice.waitFor(() -> server.count("doAddNewOpen", DEVICE_ID) == 1 && !ThreadUtils.is);
        // Only now is the ad view attached, and the stub ad reports its show once it is attached,
        // which the next wait expects.
        controller.start().resume().visible();
        TestDevice.waitFor(() -> server.count("doAddNewSpreadShow", DEVICE_ID) == 1);
        ((ViewGroup) controller.get().findViewById(R.id.splash_container_qq)).getChildAt(0).performClick();
        // The tap on the stub ad view, the first child of the splash container, must be counted
        // once.
        TestDevice.waitFor(() -> server.count("doAddSpreadClickCount", DEVICE_ID) == 1);

        ThreadUtils.videoAdCounts(UrlUtils.videoAdCounts);
        TestDevice.waitFor(() -> server.count("increRewardAdsShow", DEVICE_ID) == 1);
        ThreadUtils.isVideoAd(UrlUtils.isVideoAd);
        TestDevice.waitFor(() -> ThreadUtils.ihasWatchedReward);
        // Open is still counted once after the show, click and reward calls.
        assertEquals(1, server.count("doAddNewOpen", DEVICE_ID));
    }

    @Test
    public void withServerDownTokenStaysEmptyAndAppGoesOnToItsSplash() throws Exception {
        server.stop(); // the proxy setting now points at a closed port
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(TestDevice.follow().get() instanceof com.cynomex.gameboosterplus.SplashActivity);
        assertEquals("", ThreadUtils.token);
        assertTrue(ThreadUtils.is);
    }
}
