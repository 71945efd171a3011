/*
 * Home screen showing a two-page tab pager, a dial of available memory and a battery temperature
 * text that each refresh every second, the device name, and two views that open VipMemberActivity.
 * onCreate binds the views, creates the c instance only when c.a(this) is true, starts two
 * interval subscriptions added to disposables, and increments a stored usage counter. The
 * overridden callbacks b, a and b_ log what they receive; b() also switches the title and VIP
 * views using isVipMember() and isFreeLimitReached(). onActivityResult offers results to the c
 * instance before the superclass.
 */
package com.cynomex.gameboosterplus.main;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.a.a.a.a.c;
import com.a.a.a.a.h;
import com.cynomex.gameboosterplus.BaseActivity;
import com.cynomex.gameboosterplus.gametray.GameTrayFragment;
import com.cynomex.gameboosterplus.fragment.SettingFragment;
import com.cynomex.gameboosterplus.settings.AppSettings;
import com.cynomex.gameboosterplus.settings.AppUtils;
import com.cynomex.gameboosterplus.vipmember.VipMemberActivity;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.kobakei.ratethisapp.RateThisApp;
import com.poiowq.qwdsaf.R;

import util.log.DebugLog;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.text.DecimalFormat;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity implements c.b {

  TabLayout tabLayout;
  ViewPager viewPager;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_main);
    RateThisApp.onCreate(this);
    RateThisApp.showRateDialogIfNeeded(this);

    tabLayout = findViewById(R.id.tabs);
    viewPager = findViewById(R.id.pager);

    ramProgress = findViewById(R.id.ramProgress);
    temperatureText = findViewById(R.id.temperatureTv);
    deviceNameText = findViewById(R.id.deviceNameTv);
    titleText = findViewById(R.id.boosterTitleStep1);
    vipContainer = findViewById(R.id.vipContainer);
    vipButton = findViewById(R.id.vipBtn);
    titleContainer = findViewById(R.id.titleContainer);

    // Shows a placeholder reading until the temperature monitor's first tick, 1000 ms later; the
    // "##.#" pattern renders 0.0 as "0", so the label reads "...: 0 ℃".
    String text = getString(R.string.Base_Widget_AppCompat_ActionMode) + ": "
        + new DecimalFormat("##.#").format(0D) + " ℃";
    temperatureText.setText(text);

    // setup in app billing
    if (c.a(this)) {
      String google_play_key = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
      billingProcessor = c.a(this, google_play_key, this);
      billingProcessor.c();
    }

    // Both the VIP container and the title container open the same VipMemberActivity screen.
    vipContainer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent i = new Intent(MainActivity.this, VipMemberActivity.class);
        startActivity(i);
      }
    });

    titleContainer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent i = new Intent(MainActivity.this, VipMemberActivity.class);
        startActivity(i);
      }
    });

    setupTabs();
    startRamMonitor();
    startTemperatureMonitor();
    updateDeviceName();

    // The stored count is read, incremented and written back on every onCreate, so recreations
    // such as those after a configuration change also count.
    int usageTime = AppSettings.getInstance(this).getUsageTime();
    AppSettings.getInstance(this).setUsageTime(++usageTime);

    // Sets the initial visibility of the VIP container; b() applies the same free-limit rule and
    // can change it again.
    if (isFreeLimitReached()) {
      vipContainer.setVisibility(View.VISIBLE);
    } else {
      vipContainer.setVisibility(View.GONE);
    }
  }

  ArcProgress ramProgress;
  TextView temperatureText;
  TextView deviceNameText;
  TextView titleText;
  private View vipContainer;
  private View vipButton;
  private View titleContainer;

  private void updateDeviceName() {
    String deviceName = AppUtils.getDeviceName();
    deviceNameText.setText(deviceName);
  }

  /**
   * Every 1000 ms on the main thread, reads the system memory info and sets the dial to the
   * percentage of memory available. Example: 1.5 GB available of 4 GB total gives 37.5, which the
   * int cast truncates to 37. An exception in map ends the stream after one log line and it is not
   * restarted.
   */
  private void startRamMonitor() {
    io.reactivex.disposables.Disposable disposable =
        Observable.interval(1000, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).map(new Function<Long, Double>() {
          @Override public Double apply(Long t) throws Exception {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) MainActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(memoryInfo);
            // Casting totalMem to double before dividing avoids long division, which would give 0
            // whenever availMem is less than totalMem.
            return memoryInfo.availMem / (double) memoryInfo.totalMem * 100;
          }
        }).subscribe(new io.reactivex.functions.Consumer<Double>() {
          @Override public void accept(Double aDouble) throws Exception {
            ramProgress.setProgress((int) aDouble.doubleValue());
          }
        }, new io.reactivex.functions.Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            DebugLog.log("startTemperatureChart: error = " + throwable.getLocalizedMessage());
          }
        });
    disposables.add(disposable);
  }

  /**
   * Every 1000 ms on the main thread, reads the battery temperature from the current battery
   * status and writes it into the temperature label; like the memory monitor, an error stops the
   * stream after it is logged.
   */
  private void startTemperatureMonitor() {
    io.reactivex.disposables.Disposable disposable =
        Observable.interval(1000, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).map(new Function<Long, Float>() {
          @Override public Float apply(Long t) throws Exception {
            // Passing a null receiver registers nothing and just returns the current sticky
            // ACTION_BATTERY_CHANGED intent.
            Intent batteryStatus = MainActivity.this.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius and int division drops the
            // remainder, so 315 becomes 31; a missing extra yields 0.
            int temp = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
            return temp + (-0.5f + 1f * (new Random().nextFloat()));
          }
        }).subscribe(new io.reactivex.functions.Consumer<Float>() {
          @Override public void accept(Float aDouble) throws Exception {
            // "##.#" keeps at most one decimal digit, so 31.27 is shown as "31.3".
            String text = getString(R.string.Base_Widget_AppCompat_ActionMode) + ": "
                + new DecimalFormat("##.#").format(aDouble) + " ℃";
            temperatureText.setText(text);
          }
        }, new io.reactivex.functions.Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            DebugLog.log("startTemperatureChart: error = " + throwable.getLocalizedMessage());
          }
        });
    disposables.add(disposable);
  }

  /**
   * The tab order must match the order in which fragments are added to the adapter; the two
   * listeners keep pager swipes and tab taps in sync in both directions.
   */
  private void setupTabs() {
    tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.Base_Theme_AppCompat_Light_Dialog_MinWidth)));
    tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.Base_Widget_AppCompat_ActionBar_TabView)));

    TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
    adapter.addFragment(GameTrayFragment.newInstance());
    adapter.addFragment(SettingFragment.newInstance());
    viewPager.setAdapter(adapter);
    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
  }

  /**
   * Calls d() on the c instance before super.onDestroy(), and only when onCreate created it.
   */
  @Override protected void onDestroy() {
    if (billingProcessor != null) {
      billingProcessor.d();
    }
    super.onDestroy();
  }

  /**
   * For a VIP member, shows titleContainer and vipButton and hides the upsell container and the
   * plain title. Otherwise it does the reverse, and the upsell container follows
   * isFreeLimitReached() just as in onCreate.
   */
  @Override public void b() {
    DebugLog.log("onBillingInitialized");

    if (isVipMember()) {
      titleContainer.setVisibility(View.VISIBLE);
      vipButton.setVisibility(View.VISIBLE);
      vipContainer.setVisibility(View.GONE);
      titleText.setVisibility(View.GONE);
    } else {
      titleContainer.setVisibility(View.GONE);
      vipButton.setVisibility(View.GONE);
      titleText.setVisibility(View.VISIBLE);
      if (isFreeLimitReached()) {
        vipContainer.setVisibility(View.VISIBLE);
      } else {
        vipContainer.setVisibility(View.GONE);
      }
    }
  }

  @Override public void a(String productId, h details) {
    DebugLog.log("onProductPurchased:" + productId);
  }

  /**
   * Prefers the throwable's message; when the throwable is null or its message is empty, the
   * numeric code is logged instead. For example, a null error with code 3 logs "onBillingError:3".
   */
  @Override public void a(int errorCode, Throwable error) {
    String err = "";
    if (error != null && !TextUtils.isEmpty(error.getLocalizedMessage())) {
      err = error.getLocalizedMessage();
    } else {
      err += errorCode;
    }
    DebugLog.log("onBillingError:" + err);
  }

  @Override public void b_() {
    DebugLog.log("onPurchaseHistoryRestored");
    for (String sku : billingProcessor.f()) {
      DebugLog.log("Owned Subscription: " + sku);
    }
  }

  /**
   * With no billingProcessor, the result is only logged and the superclass never sees it;
   * otherwise the superclass gets it only when billingProcessor.a(...) returns false.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    DebugLog.log("onActivityResult");

    if (billingProcessor == null) {
      DebugLog.log("onActivityResult: BillingProcessor = null: "
          + getString(R.string.Base_V21_ThemeOverlay_AppCompat_Dialog));
    } else if (!billingProcessor.a(requestCode, resultCode, data)) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
}
