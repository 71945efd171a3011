/*
 * Sets up the app-rating prompt and Crashlytics crash reporting once, when the application process
 * starts and before any activity is created.
 */
package com.cynomex.gameboosterplus;

import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.kobakei.ratethisapp.RateThisApp;

import io.fabric.sdk.android.Fabric;

public class App extends MultiDexApplication {

  @Override public void onCreate() {
    super.onCreate();
    RateThisApp.init(new RateThisApp.Config(3, 5));
    Fabric.with(this, new Crashlytics());
  }
}
