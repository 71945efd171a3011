/*
 * Helpers for the app list and device label: a stable in-place reorder by the tray flag and a
 * capitalized manufacturer-and-model name.
 */
package com.cynomex.gameboosterplus.settings;

import android.os.Build;

import com.cynomex.gameboosterplus.db.AppInfo;

import java.util.List;

public class AppUtils {

    // Bubble sort that moves apps selected for the game tray to the front.
    public static List<AppInfo> sortSelectedFirst(List<AppInfo> list) {
        boolean swapped = true;
        // Each pass scans one place fewer than the last.
        int last = 0;
        while (swapped) {
            last++;
            swapped = false;
            for (int j = 0; j < (list.size() - last); j++) {
                boolean current = list.get(j).getGameTraySelected() != null && list.get(j).getGameTraySelected();
                boolean next = list.get(j + 1).getGameTraySelected() != null && list.get(j + 1).getGameTraySelected();

                // Only an unselected app followed by a selected one is swapped, null flags
                // counting as unselected, so order within each group is kept: [A off, B on, C on]
                // becomes [B, C, A].
                if (!current && next) {
                    AppInfo app = list.get(j);
                    list.set(j, list.get(j + 1));
                    list.set(j + 1, app);
                    swapped = true;
                }
            }
        }
        return list;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Case-sensitive prefix test: manufacturer maker with model maker X1 gives Maker X1, and
        // with model X1 also gives Maker X1.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
}
