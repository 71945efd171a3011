package com.cynomex.gameboosterplus;

import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class App extends MultiDexApplication {

  @Override public void onCreate() {
    super.onCreate();
    com.b.a.b.a(new com.b.a.b.b_2(3, 5));
    // Application.onCreate runs once per process, before any activity, so the Crashlytics instance
    // is handed over here.
    Fabric.with(this, new Crashlytics());
  }
}
