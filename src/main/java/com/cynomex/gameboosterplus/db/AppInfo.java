/*
 * Holds one app's row from the apps table plus an icon that stays in memory only. Numbers and
 * flags are boxed so a stored NULL reads back as null rather than 0 or false.
 */
package com.cynomex.gameboosterplus.db;

import android.graphics.drawable.Drawable;

public class AppInfo {

    private String packageName;

    private String appName;

    private Integer numberOfUsage;

    private Boolean gameTraySelected;

    /**
     * Not bound or read by AppInfoDao_Impl's statements, so a row read back has no icon.
     */
    private Drawable icon;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIcon (Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Integer getNumberOfUsage() {
        return numberOfUsage;
    }

    public void setNumberOfUsage(Integer numberOfUsage) {
        this.numberOfUsage = numberOfUsage;
    }

    public Boolean getGameTraySelected() {
        return gameTraySelected;
    }

    public void setGameTraySelected(Boolean gameTraySelected) {
        this.gameTraySelected = gameTraySelected;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
