/*
 * Holds the stats server endpoints used by ThreadUtils, each built once at class load with the
 * whole config.appkey as its appKey query parameter.
 */
package com.dy.csjdy.utlis;

import com.qr.config.config;

public class UrlUtils {
  /**
   * These fields are public and not final, so any code can reassign an endpoint; the counting
   * calls add &imei= after the appKey value.
   */
  public static String getMessage = "http://www.stats-service.example:8080/studioApi/api/getNewApkInfo?appKey=" + config.appkey;// 获取apk信息
  public static String isVideoAd = "http://www.stats-service.example:8080/studioApi/api/checkIWatchedReward?appKey=" + config.appkey;// 检测是否看过激励广告
  public static String videoAdCounts = "http://www.stats-service.example:8080/studioApi/studio/increRewardAdsShow?appKey=" + config.appkey;// 激励广告展示量自增
  public static String spreadAdCounts = "http://www.stats-service.example:8080/studioApi/studio/doAddNewSpreadShow?appKey=" + config.appkey;// 开屏广告展示量自增
  public static String spreadAdClickCounts = "http://www.stats-service.example:8080/studioApi/studio/doAddSpreadClickCount?appKey=" + config.appkey;// 开屏广告点击量自增
  public static String appOpenCounts = "http://www.stats-service.example:8080/studioApi/studio/doAddNewOpen?appKey=" + config.appkey;// 应用打开量自增
}
