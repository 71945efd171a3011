package com.qr.config;

/**
 * Settings of the ad splash and the stats client.
 */
public class config {
    /** The activity the ad splash opens next. */
    public static String pkg = "com.cynomex.gameboosterplus.SplashActivity";
    /** "<name>-<24-character 3DES key>"; the stats client splits it on "-". */
    public static String appkey = "gameboosterplus-Gb7qR2xW9mKp4Lz8Nc3Vt6Hs";
}
