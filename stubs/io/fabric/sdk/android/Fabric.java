// Stand-in for the Fabric SDK entry point (io.fabric.sdk.android.Fabric).
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private static final List<Object> kits = new ArrayList<>();

    // Starts the service: here it only keeps the kits it is handed.
    public static void with(Context context, Object... given) {
        Collections.addAll(kits, given);
    }
}
