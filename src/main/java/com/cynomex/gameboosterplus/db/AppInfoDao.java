/*
 * Data access for the apps table: lookups by package name, bulk insert, and the tray flag update.
 */
package com.cynomex.gameboosterplus.db;

import java.util.List;

public interface AppInfoDao {

    AppInfo findByPackageName(String packageName);

    AppInfo findSelectedByPackageName(String packageName);

    void insertAll(List<AppInfo> appInfoList);

    void updateGameTraySelected(String packageName, Boolean gameTraySelected);
}
