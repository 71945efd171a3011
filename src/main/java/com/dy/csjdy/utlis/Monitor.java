package com.dy.csjdy.utlis;

import android.content.Context;

/**
 * Starts the stats client: reads the switch, fetches the apk info and counts the open.
 */
public class Monitor {
    public static void init(Context context) {
        ThreadUtils.is();
        ThreadUtils.SplashActivityThread(context, UrlUtils.getMessage);
    }
}
