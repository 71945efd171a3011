/*
 * Runs the subscription screen under Robolectric against the billing stub c. With c.paid unset, a
 * monthly click must leave the user a non-member with every plan button shown. With c.paid set, a
 * yearly purchase must make the user VIP, show the thanks dialog and change both the reopened
 * screen and the main screen.
 */
package com.cynomex.gameboosterplus.vipmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.a.a.a.a.c;
import com.cynomex.gameboosterplus.TestDevice;
import com.cynomex.gameboosterplus.main.MainActivity;
import com.cynomex.gameboosterplus.settings.AppSettings;
import com.poiowq.qwdsaf.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VipMemberTest {

    @Before
    public void setUp() throws Exception {
        TestDevice.setUp();
    }

    /**
     * Sets up the activity fully, then idles the main looper so callbacks it posted while starting
     * have run before a test clicks.
     */
    private static VipMemberActivity open() {
        VipMemberActivity activity = Robolectric.buildActivity(VipMemberActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void unpaidSubscriptionLeavesUserNonMember() {
        VipMemberActivity activity = open();
        activity.monthlyBtn.performClick();
        // Idled so anything the click posted to the main thread has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppSettings.getInstance(activity).isVipMember());
        // A purchase that fails must not add the thanks dialog under its tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("VipThanksDialog"));
        for (View button : new View[]{activity.monthlyBtn, activity.threeMonthsBtn, activity.yearlyBtn, activity.threeDaysTrialBtn}) {
            assertEquals(View.VISIBLE, button.getVisibility());
        }
    }

    @Test
    public void paidSubscriptionMakesUserMemberOnMainScreen() {
        // With this set, the stub's subscribe records the product as owned and reports a purchase
        // instead of error code 1.
        c.paid = true;
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setUsageTime(20); // past the free limit: the banner would show
        VipMemberActivity activity = open();
        activity.yearlyBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppSettings.getInstance(activity).isVipMember());
        assertTrue(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("VipThanksDialog")).getDialog().isShowing());
        // A freshly opened second screen must hide the yearly plan, so the purchase outlives the
        // activity that made it.
        assertEquals(View.GONE, open().yearlyBtn.getVisibility());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With usage past the free limit, a member still sees the title and VIP button, and the
        // step-one title and VIP container stay hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.titleContainer).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.vipBtn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.boosterTitleStep1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.vipContainer).getVisibility());
    }
}
