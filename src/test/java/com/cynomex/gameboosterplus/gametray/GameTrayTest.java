/*
 * Robolectric tests of the game tray and the add-game screen on the sample device. Turning a game
 * on in the add screen puts it in the tray ahead of the add tile, and tapping it there opens the
 * boost screen. The search filters by name, and sortSelectedFirst moves selected apps up without
 * reordering.
 */
package com.cynomex.gameboosterplus.gametray;

import static com.cynomex.gameboosterplus.TestDevice.MINECRAFT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynomex.gameboosterplus.SplashActivity;
import com.cynomex.gameboosterplus.TestDevice;
import com.cynomex.gameboosterplus.addgame.AddGameActivity;
import com.cynomex.gameboosterplus.boost.BoostActivity;
import com.cynomex.gameboosterplus.db.AppDatabase;
import com.cynomex.gameboosterplus.db.AppInfo;
import com.cynomex.gameboosterplus.db.AppInfoDao;
import com.cynomex.gameboosterplus.settings.AppUtils;
import com.poiowq.qwdsaf.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTrayTest {
    private AppInfoDao dao;

    @Before
    public void setUp() throws Exception {
        dao = AppDatabase.getInstance(TestDevice.setUp()).appInfoDao();
    }

    private static RecyclerView loaded(Activity activity, int id, final int count) throws Exception {
        final RecyclerView list = activity.findViewById(id);
        // Waits until the adapter reports count items and the list has laid out that many child
        // views, since a row can only be found once it is bound.
        TestDevice.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    private static View row(RecyclerView list, String name) {
        // Looks only among laid-out children and matches the appName text exactly, throwing
        // AssertionError when none matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView appName = list.getChildAt(i).findViewById(R.id.appName);
            if (appName != null && name.equals(appName.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void gameSwitchedOnInAddGameShowsInTrayBeforeAddTile() throws Exception {
        // Starting from the app's SplashActivity stores the installed apps before MainActivity
        // opens.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<? extends Activity> main = TestDevice.follow();
        // On a fresh device the tray holds only the add tile, so its single child opens the add
        // screen.
        RecyclerView tray = loaded(main.get(), R.id.gameListRecyclerView, 1);
        tray.getChildAt(0).performClick();
        Activity addGame = TestDevice.follow().get();
        assertTrue(addGame instanceof AddGameActivity);
        RecyclerView apps = loaded(addGame, R.id.appRecyclerView, 4); // three sample apps and this one
        // The switch in Minecraft's row is tapped by touch, and the choice is already in the
        // database when tap returns.
        TestDevice.tap(row(apps, "Minecraft").findViewById(R.id.switchButton));
        assertTrue(dao.findByPackageName(MINECRAFT).getGameTraySelected());
        addGame.findViewById(R.id.backBtn).performClick();
        assertTrue(addGame.isFinishing());

        // Pausing and resuming makes the main screen load the tray again from the database.
        main.pause().resume();
        tray = loaded(main.get(), R.id.gameListRecyclerView, 2);
        // Position 1 is the last of the two items, after the one chosen game.
        assertEquals(0, tray.getAdapter().getItemViewType(1)); // the add tile comes last
        row(tray, "Minecraft").performClick();
        Intent boost = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(BoostActivity.class.getName(), boost.getComponent().getClassName());
        // The package travels in the same BOOSTING_APP_PACKAGE_NAME extra that BoostTest sends.
        assertEquals(MINECRAFT, boost.getStringExtra("BOOSTING_APP_PACKAGE_NAME"));
    }

    @Test
    public void searchFiltersByNameAndClearBringsAllBack() throws Exception {
        // Minecraft is stored with no tray choice set, so the click below turns it on.
        AppInfo stored = new AppInfo();
        stored.setPackageName(MINECRAFT);
        stored.setAppName("Minecraft");
        dao.insertAll(Collections.singletonList(stored));
        AddGameActivity activity = Robolectric.buildActivity(AddGameActivity.class).setup().get();
        loaded(activity, R.id.appRecyclerView, 4);
        ((EditText) activity.findViewById(R.id.searchEdt)).setText("CRA");
        // The filter ignores case: "CRA" leaves one row, Minecraft, which contains it in lower
        // case.
        RecyclerView apps = loaded(activity, R.id.appRecyclerView, 1);
        row(apps, "Minecraft").performClick(); // the switch flips, then tells its listener at the end of its animation
        // Waits on the stored value and not on the switch, since the write comes later than the
        // click.
        TestDevice.waitFor(() -> Boolean.TRUE.equals(dao.findByPackageName(MINECRAFT).getGameTraySelected()));
        // Clearing empties the search box, and the list returns to all four apps.
        activity.findViewById(R.id.clearTextBtn).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.searchEdt)).getText().toString());
        loaded(activity, R.id.appRecyclerView, 4);
    }

    @Test
    public void sortSelectedFirstKeepsOrderInsideEachGroup() {
        List<AppInfo> apps = new ArrayList<>();
        // Upper-case names are selected, B and D; a, c and e are not.
        for (String name : new String[]{"a", "B", "c", "D", "e"}) {
            AppInfo app = new AppInfo();
            app.setAppName(name);
            app.setGameTraySelected(Character.isUpperCase(name.charAt(0)));
            apps.add(app);
        }
        apps.get(2).setGameTraySelected(null); // counts as not selected
        StringBuilder order = new StringBuilder();
        for (AppInfo app : AppUtils.sortSelectedFirst(apps)) order.append(app.getAppName());
        // Stable order: B before D, then a, c, e as given, with c's null sorted like false.
        assertEquals("BDace", order.toString());
    }
}
