/*
 * Robolectric tests of MainActivity on the TestDevice phone. They cover the header's battery
 * temperature, RAM gauge and device name, the two tabs, the VIP banner from the tenth opening and
 * the rating dialog at the fifth launch. They also check the settings switches that read and write
 * AppSettings.
 */
package com.cynomex.gameboosterplus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.cynomex.gameboosterplus.TestDevice;
import com.cynomex.gameboosterplus.settings.AppSettings;
import com.cynomex.gameboosterplus.vipmember.VipMemberActivity;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.poiowq.qwdsaf.R;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        TestDevice.setUp();
    }

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void showsTemperatureRamDeviceNameAndTabs() throws Exception {
        // The lower-case manufacturer is expected below with a capital first letter.
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G991B");
        MainActivity activity = open();
        final TextView temperature = activity.findViewById(R.id.temperatureTv);
        final ArcProgress ram = activity.findViewById(R.id.ramProgress);
        // Waits until the gauge is above zero and the temperature text no longer holds " 0 ", so
        // both readings have arrived.
        TestDevice.waitFor(() -> ram.getProgress() > 0 && !temperature.getText().toString().contains(" 0 "));
        // 1536 * 100 / 4096 = 37.5 percent, which the gauge shows as 37.
        assertEquals(37, ram.getProgress()); // 1536 of 4096 MB available
        // The battery broadcast says 36.5 ℃, so 35 or 36 with an optional single decimal passes;
        // the text itself is the failure message.
        assertTrue(temperature.getText().toString(), temperature.getText().toString().matches("Temperature: 3[56](\\.\\d)? ℃"));
        assertEquals("Samsung SM-G991B", ((TextView) activity.findViewById(R.id.deviceNameTv)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Game Tray", tabs.getTabAt(0).getText().toString());
        assertEquals("Settings", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void vipBannerShowsFromTheTenthOpeningAndOpensVipScreen() {
        // Stored usage count 8: the first open below is the ninth and hides the banner, the second
        // is the tenth and shows it.
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setUsageTime(8);
        assertEquals(View.GONE, open().findViewById(R.id.vipContainer).getVisibility());
        MainActivity tenth = open();
        View banner = tenth.findViewById(R.id.vipContainer);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertEquals(VipMemberActivity.class.getName(), shadowOf(tenth).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateDialogShowsAtTheFifthLaunch() {
        // Four launches on fresh settings show no dialog; the fifth must show one.
        for (int i = 1; i <= 4; i++) open();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        open();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void settingsSwitchesShowAndKeepStoredValues() {
        MainActivity activity = open();
        // On fresh settings normal boost is on and GPU turbo is off.
        assertTrue(((SwitchButton) activity.findViewById(R.id.normalBoostSwitch)).isChecked());
        SwitchButton gpuTurbo = activity.findViewById(R.id.gpuTurboSwitch);
        assertEquals(false, gpuTurbo.isChecked());
        TestDevice.tap(gpuTurbo);
        assertTrue(AppSettings.getInstance(activity).isGpuTurbo());
        // A new activity reads the stored true back into its switch.
        assertTrue(((SwitchButton) open().findViewById(R.id.gpuTurboSwitch)).isChecked());
    }
}
