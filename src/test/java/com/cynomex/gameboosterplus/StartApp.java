/*
 * Walks the start sequence from the launcher activity and records each screen until MainActivity
 * appears. For every screen it prints the visible texts and saves a PNG under target/screens. On
 * the main screen it waits for the tray and the RAM gauge before a last picture. Native graphics
 * mode makes drawing produce real pixels in the saved pictures.
 */
package com.cynomex.gameboosterplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynomex.gameboosterplus.main.MainActivity;
import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import statsserver.StatsServer;

/**
 * The start (README): starts the app as a phone would, from its LAUNCHER activity, and shows each screen
 * that opens until the main screen. Left out of `mvn test`; run it with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StatsServer server = TestDevice.startServer();
        Application app = TestDevice.setUp();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass fails at once with ClassCastException if the launcher names a class that is
        // not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        int screen = 1;
        // Each pass idles half a second of looper time so the screen can draw, records it under
        // the next number and follows to the activity it starts, giving numbers 1, 2, 3 in the
        // order shown.
        while (!(activity instanceof MainActivity)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            show(activity, screen++);
            activity = TestDevice.follow().get();
        }
        final RecyclerView tray = activity.findViewById(com.poiowq.qwdsaf.R.id.gameListRecyclerView);
        final ArcProgress ram = activity.findViewById(com.poiowq.qwdsaf.R.id.ramProgress);
        // The last picture waits until the tray has an adapter and the RAM gauge is above zero, so
        // it shows loaded content.
        TestDevice.waitFor(() -> tray.getAdapter() != null && ram.getProgress() > 0);
        show(activity, screen);
        server.stop();
    }

    private static void show(Activity activity, int screen) throws Exception {
        View decor = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println("screen " + screen + ": " + activity.getClass().getName() + "\n  texts:" + texts);
        // Draws the whole window including the decor; the decor must already be laid out, because
        // a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Names start with the screen number, for example target/screens/2-SplashActivity.png, so
        // the files sort in the order they were shown.
        File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden view is skipped with its whole subtree; the walk is depth-first, so texts
        // appear in layout order, each as [text], and empty TextViews add nothing.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
