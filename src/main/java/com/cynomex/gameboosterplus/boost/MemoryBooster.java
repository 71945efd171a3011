/*
 * Ends the background processes of every package listed in the running processes, except the app's
 * own package, through one lazily created shared instance.
 */
package com.cynomex.gameboosterplus.boost;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import util.log.DebugLog;

/**
 * Frees memory by ending the background processes of other apps.
 */
public class MemoryBooster {

    private static MemoryBooster instance;

    /**
     * Synchronized so two threads calling it at the same time still end up sharing a single
     * instance.
     */
    public static synchronized MemoryBooster getInstance() {
        if (instance == null) {
            instance = new MemoryBooster();
        }
        return instance;
    }

    public void boost(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // The list can be null when no processes are reported, and nothing is ended then.
        if (processes == null) {
            return;
        }
        String own = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pkgList == null) {
                continue;
            }
            // A process may host several packages, and one package may appear in several
            // processes, so the same package can be ended more than once.
            for (String pkg : process.pkgList) {
                // Never end our own process
                if (pkg.equals(own)) {
                    continue;
                }
                am.killBackgroundProcesses(pkg);
                DebugLog.log("boost: killed background processes of " + pkg);
            }
        }
    }
}
