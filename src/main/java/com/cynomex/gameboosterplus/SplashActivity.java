/*
 * Shows the splash layout while it scans installed non-system apps on an IO thread, builds an
 * entry for each, and writes them all to the database. Each entry keeps the game-tray choice
 * already stored for its package, so a rescan does not reset it. Once the write finishes,
 * MainActivity is started and the splash closes. On failure a toast is shown and the splash stays
 * open with no retry.
 */
package com.cynomex.gameboosterplus;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import com.cynomex.gameboosterplus.db.AppInfo;
import com.cynomex.gameboosterplus.main.MainActivity;
import com.poiowq.qwdsaf.R;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        loadInstalledApps();

    }

    protected void loadInstalledApps() {
        // just(true) only triggers the chain; the emitted value is ignored by map.
        io.reactivex.disposables.Disposable disposable = io.reactivex.Observable.just(true)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<Boolean, List<AppInfo>>() {
                    @Override
                    public List<AppInfo> apply(Boolean aBoolean) throws Exception {
                        PackageManager packageManager = getPackageManager();
                        List<AppInfo> appList = new ArrayList<>();
                        // Flags 0 asks for the basic list without extra metadata.
                        List<ApplicationInfo> apps = packageManager.getInstalledApplications(0);
                        for (ApplicationInfo app : apps) {
                            // Skips apps with FLAG_SYSTEM set, so only user-installed apps are
                            // listed.
                            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                                String appName = packageManager.getApplicationLabel(app).toString();
                                String packageName = app.packageName;
                                Drawable icon = app.loadIcon(packageManager);
                                AppInfo appInfo = new AppInfo();
                                appInfo.setAppName(appName);
                                appInfo.setPackageName(packageName);
                                appInfo.setIcon(icon);
                                // Default for packages not yet in the database; replaced below
                                // when a stored row exists, so a package saved as selected stays
                                // selected after the rescan.
                                appInfo.setGameTraySelected(false);
                                AppInfo found = gameDao.findByPackageName(packageName);
                                if (found != null) {
                                    appInfo.setGameTraySelected(found.getGameTraySelected());
                                }
                                appList.add(appInfo);
                            }
                        }
                        // Runs on the IO thread with the rest of map, so the database is updated
                        // before the next screen is opened.
                        gameDao.insertAll(appList);
                        return appList;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AppInfo>>() {
                    @Override
                    public void accept(List<AppInfo> appInfos) {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        // finish removes the splash from the back stack, so Back from the main
                        // screen does not return here.
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Toast.makeText(SplashActivity.this, "error: " + throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        // Added to disposables so BaseActivity.onDestroy cancels the scan if the splash is closed
        // before it finishes.
        disposables.add(disposable);
    }
}
