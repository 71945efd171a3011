// Stand-in for the Crashlytics kit (com.crashlytics.android.Crashlytics); it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
