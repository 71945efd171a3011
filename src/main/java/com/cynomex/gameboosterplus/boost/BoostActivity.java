/*
 * Shows a timed four-step boost screen for the app whose package name arrives in the launching
 * Intent, then frees memory and starts that app. onCreate binds the views, fills in the icon and
 * two titles, and starts two animations: an endless icon pulse, which onDestroy cancels, and a
 * chained step sequence. The final stop callback of that chain calls launchApp, which runs
 * RamCleaner, starts the package through its launch Intent and finishes this activity. The package
 * name field is set once in onCreate and read again by launchApp.
 */
package com.cynomex.gameboosterplus.boost;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynomex.gameboosterplus.BaseActivity;
import com.cynomex.gameboosterplus.settings.AppSettings;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.poiowq.qwdsaf.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Random;

import util.log.DebugLog;

public class BoostActivity extends BaseActivity {

    /**
     * Each of the four steps has a container, a spinner shown while the step runs and a check mark
     * shown when it ends; startStepAnimations drives these three views per step.
     */
    ImageView icon;
    LinearLayout container1;
    AVLoadingIndicatorView loading1;
    ImageView checked1;
    LinearLayout container2;
    AVLoadingIndicatorView loading2;
    ImageView checked2;
    LinearLayout container3;
    AVLoadingIndicatorView loading3;
    ImageView checked3;
    LinearLayout container4;
    AVLoadingIndicatorView loading4;
    ImageView checked4;

    TextView title1;
    TextView title2;

    /**
     * Package to show and launch, read from the BOOSTING_APP_PACKAGE_NAME extra; onCreate uses it
     * for the icon and label, and launchApp uses it again later.
     */
    private String boostingPackageName;
    private RamCleaner ramCleaner;
    /**
     * Kept so onDestroy can cancel the repeating pulse.
     */
    private ViewAnimator iconPulse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);

        icon = findViewById(R.id.boosterIcon);

        container1 = findViewById(R.id.boosterContainerStep1);
        loading1 = findViewById(R.id.boosterLoadingStep1);
        checked1 = findViewById(R.id.boosterCheckedStep1);

        container2 = findViewById(R.id.boosterContainerStep2);
        loading2 = findViewById(R.id.boosterLoadingStep2);
        checked2 = findViewById(R.id.boosterCheckedStep2);

        container3 = findViewById(R.id.boosterContainerStep3);
        loading3 = findViewById(R.id.boosterLoadingStep3);
        checked3 = findViewById(R.id.boosterCheckedStep3);

        container4 = findViewById(R.id.boosterContainerStep4);
        loading4 = findViewById(R.id.boosterLoadingStep4);
        checked4 = findViewById(R.id.boosterCheckedStep4);

        title1 = findViewById(R.id.boosterTitleStep1);
        title2 = findViewById(R.id.boosterTitleStep2);

        ramCleaner = new RamCleaner(getApplicationContext());
        boostingPackageName = getIntent().getStringExtra("BOOSTING_APP_PACKAGE_NAME");

        // If the package is not installed, the icon view keeps its layout default and only a stack
        // trace is printed.
        try {
            Drawable icon = getPackageManager().getApplicationIcon(boostingPackageName);
            this.icon.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The step 1 title depends on the ultra mode setting as read at creation, so toggling the
        // setting while this screen runs does not change it.
        if(AppSettings.getInstance(this).isUltraMode())
            title1.setText(getString(R.string.Base_Widget_AppCompat_ActivityChooserView));
        else
            title1.setText(getString(R.string.Base_V23_Theme_AppCompat));


        PackageManager pm = getApplicationContext().getPackageManager();
        ApplicationInfo ai = null;
        // A missing package leaves ai null, which selects the fallback string resource as the name
        // shown in the step 2 title.
        try {
            ai = pm.getApplicationInfo( this.boostingPackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : getString(R.string.Base_ThemeOverlay_AppCompat));

        title2.setText(getString(R.string.Base_TextAppearance_AppCompat_Title) + " " + applicationName);

        // The pulse runs on its own, separate from the step chain, until the activity is
        // destroyed.
        startIconPulse();
        startStepAnimations();
    }

    @Override
    protected void onDestroy() {
        // Stops the infinitely repeating pulse so it does not keep animating the icon after the
        // activity is gone; iconPulse is assigned in onCreate.
        iconPulse.cancel();
        super.onDestroy();
    }

    // Plays the four boost steps one after another, then launches the app
    private void startStepAnimations() {
        // Each step is three chained animations. The container zooms in over 1000 ms. The spinner
        // then holds alpha 1 to 1 for a random 1000 to 2999 ms, which acts only as a timed wait.
        // Finally the check mark fades in over 1000 ms. Four steps add up to 8000 ms plus four
        // random waits, so 12 to about 20 seconds pass before launchApp.
        ViewAnimator.animate(container1).zoomIn().duration(1000L).onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                // The first start callback hides steps 2 to 4, so each one appears only when its
                // own zoom-in starts.
                loading1.setVisibility(View.VISIBLE);
                checked1.setVisibility(View.GONE);
                container2.setVisibility(View.GONE);
                container3.setVisibility(View.GONE);
                container4.setVisibility(View.GONE);
            }
        }).thenAnimate(loading1).alpha(1.0F, 1.0F).duration(randomDelay()).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                // Hiding the spinner when its wait ends lets the check mark take its place.
                loading1.setVisibility(View.GONE);
            }
        }).thenAnimate(checked1).alpha(0.0F, 1.0F).duration(1000L).onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                checked1.setVisibility(View.VISIBLE);
            }
        }).thenAnimate(container2).zoomIn().duration(1000L).onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                container2.setVisibility(View.VISIBLE);
                loading2.setVisibility(View.VISIBLE);
                checked2.setVisibility(View.GONE);
            }
        }).thenAnimate(loading2).alpha(1.0F, 1.0F).duration(randomDelay()).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                loading2.setVisibility(View.GONE);
            }
        }).thenAnimate(checked2).alpha(0.0F, 1.0F).duration(1000L).onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                checked2.setVisibility(View.VISIBLE);
            }
        }).thenAnimate(container3).zoomIn().duration(1000L).onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                container3.setVisibility(View.VISIBLE);
                loading3.setVisibility(View.VISIBLE);
                checked3.setVisibility(View.GONE);
            }
        }).thenAnimate(loading3).alpha(1.0F, 1.0F).duration(randomDelay()).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                loading3.setVisibility(View.GONE);
            }
        }).thenAnimate(checked3).alpha(0.0F, 1.0F).duration(1000L).onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                checked3.setVisibility(View.VISIBLE);
            }
        }).thenAnimate(container4).zoomIn().duration(1000L).onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                container4.setVisibility(View.VISIBLE);
                loading4.setVisibility(View.VISIBLE);
                checked4.setVisibility(View.GONE);
            }
        }).thenAnimate(loading4).alpha(1.0F, 1.0F).duration(randomDelay()).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                loading4.setVisibility(View.GONE);
            }
        }).thenAnimate(checked4).alpha(0.0F, 1.0F).duration(1000L).onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                checked4.setVisibility(View.VISIBLE);
            }
        }).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                launchApp();
            }
        }).start();
    }

    private void startIconPulse() {
        // An INFINITE repeat count keeps the pulse running until onDestroy cancels it.
        iconPulse = ViewAnimator.animate(icon).pulse().duration(2000L).repeatCount(ValueAnimator.INFINITE).repeatMode(ValueAnimator.REVERSE).start();
    }

    /**
     * nextInt(2000) yields 0 to 1999, so the delay is 1000 to 2999 ms; for example, a draw of 750
     * gives 1750. A new Random is made on each call, and the chain calls this once for each of the
     * four spinner waits while it is being built.
     */
    private int randomDelay() {
        Random r = new Random();
        int delay = r.nextInt(2000) + 1000;
        DebugLog.log("getRandomInt = " + delay);
        return delay;
    }

    void launchApp() {
        // Memory is cleared before the target starts; the figure that clearRam returns is not used
        // here.
        ramCleaner.clearRam();
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(boostingPackageName);
        // A package with no launch entry gets a toast, and the method returns without finishing,
        // so this screen stays open on its last step.
        if (launchIntent == null) {
            Toast.makeText(this, R.string.Base_TextAppearance_AppCompat_SearchResult_Subtitle, Toast.LENGTH_SHORT).show();
            return;
        }
        launchIntent.addCategory( Intent.CATEGORY_LAUNCHER );

        PackageManager pm = getApplicationContext().getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(this.boostingPackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        // Repeats the label lookup from onCreate, but falls back to the literal (unknown) instead
        // of a string resource.
        final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
        Toast.makeText(this, applicationName + " " + getString(R.string.Base_TextAppearance_AppCompat_SearchResult_Title), Toast.LENGTH_SHORT).show();

        startActivity(launchIntent);
        // Finishing removes this screen, so pressing Back from the launched app does not return to
        // the boost animation.
        finish();
    }
}
