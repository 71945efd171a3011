package util.log;

import android.util.Log;

/**
 * The app's debug log: one tag for every message.
 */
public class DebugLog {

    private static final String TAG = "GameBooster";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(Throwable throwable) {
        Log.e(TAG, throwable.getLocalizedMessage(), throwable);
    }
}
