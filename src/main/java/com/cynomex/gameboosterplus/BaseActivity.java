/*
 * Shared base for the app's activities. It gives each subclass a DAO for stored app entries and a
 * container for RxJava subscriptions that is cleared on destroy. It also provides checks for VIP
 * status and the free usage limit. The VIP check caches its answer in AppSettings, so it can still
 * respond when billingProcessor is not set.
 */
package com.cynomex.gameboosterplus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cynomex.gameboosterplus.db.AppDatabase;
import com.cynomex.gameboosterplus.db.AppInfoDao;
import com.cynomex.gameboosterplus.settings.AppSettings;

public class BaseActivity extends AppCompatActivity {
    protected AppInfoDao gameDao;
    /**
     * Not assigned here; while it stays null, isVipMember returns the flag cached in AppSettings.
     */
    protected com.a.a.a.a.c billingProcessor;
    protected io.reactivex.disposables.CompositeDisposable disposables;

    public BaseActivity() {
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only fetched once per instance; a DAO already set by a subclass is kept.
        if (gameDao == null) {
            gameDao = AppDatabase.getInstance(this).appInfoDao();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes every pending subscription so background results are not delivered to a
        // destroyed activity; clear keeps the container usable for later adds.
        disposables.clear();
        super.onDestroy();
    }

    protected boolean isVipMember() {
        try {
            if (billingProcessor == null) return AppSettings.getInstance(this).isVipMember();
            boolean m1 =billingProcessor.b("com_cynomex_gameboosterplus_monthly");
            boolean m2 =billingProcessor.b("com_cynomex_gameboosterplus_threemonths");
            boolean m3 =billingProcessor.b("com_cynomex_gameboosterplus_yearly");
            // Any one of the three product ids passing the check makes the user VIP, and the
            // result is cached so later calls without billingProcessor return it.
            if (m1 || m2 || m3) {
                AppSettings.getInstance(this).setVipMember(true);
                return true;
            } else {
                // The false result is cached too, then control falls through to return false.
                AppSettings.getInstance(this).setVipMember(false);
            }
        } catch (Exception e) {
            // On any failure the method returns false and leaves the cached flag unchanged.
            e.printStackTrace();
            util.log.DebugLog.log("isVipMember: err = " + e.getLocalizedMessage());
        }
        return false;
    }

    protected boolean isFreeLimitReached() {
        // The limit counts as reached once the stored usage time is 10 or more; for example, 9
        // gives false and 10 gives true.
        return AppSettings.getInstance(this).getUsageTime() >= 10;
    }

}
