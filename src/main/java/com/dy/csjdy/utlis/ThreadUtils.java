/*
 * Sends the app's calls to the stats server, each on a new Thread so the caller is not blocked by
 * network I/O. SplashActivityThread must run first: it stores the device id, and from the
 * decrypted apk-info reply it takes the token. The counting calls encrypt that token with the
 * second part of the app key and send it with each request. Results land in shared static fields
 * (is, messageJson, token, ihasWatchedReward), written from these threads and read elsewhere. An
 * empty reply counts as a failed request, and JSON errors are logged while the fields keep their
 * values.
 */
package com.dy.csjdy.utlis;

import android.content.Context;
import android.util.Log;

import com.qr.config.config;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreadUtils {

  private static final String TAG = "ThreadHttp";
  /**
   * Set only by SplashActivityThread; the counting calls append it to their URLs as the imei
   * parameter.
   */
  private static String deviceId;// 设备id
  /**
   * Splits the app key on hyphens. key[1] is used for every encryption and decryption, so
   * config.appkey needs at least one hyphen or this class cannot be initialized.
   */
  public static String[] key = config.appkey.split("-");// 获取相应key
  public static boolean is = true;// 远程开关 默认开启
  public static JSONObject messageJson = null; // 保存apk信息返回值
  public static boolean ihasWatchedReward = false;// 是否看过激励广告
  /**
   * Empty until SplashActivityThread reads data.token, so counts sent before then encrypt an empty
   * token.
   */
  public static String token = "";

  public static void is() {
    Thread getSign = new Thread() {
      @Override
      public void run() {
        super.run();
        String ciphertext = HttpUtils.Get("http://203.0.113.8:8848/sign");
        // On an empty reply, or a body without a boolean is, the switch keeps its previous value,
        // which is true by default.
        if (!ciphertext.equals("")) {
          try {
            JSONObject signJson = new JSONObject(ciphertext);
            boolean signGet = signJson.getBoolean("is");
            is = signGet;
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        Log.i("isquit", is + "");
      }
    };
    getSign.start();
  }

  /**
   * 获取apk信息
   */
  public static void SplashActivityThread(Context context, final String url) {
    // Read on the caller's thread before the worker starts, so it is already set when
    // appOpenCounts runs inside the worker.
    deviceId = Equipment.getDeviceId(context);
    Thread thread = new Thread() {
      @Override
      public void run() {
        String ciphertext = HttpUtils.Get(url);
        if (ciphertext.equals("")) {
          LogUtils.e(TAG, "获取apk信息为空");
          return;
        }

        // The reply is hex text that is decrypted with key[1]; only the decrypted text is parsed
        // as JSON.
        String plaintext = Des3Util.decryptFromHex(key[1], ciphertext);
        try {
          messageJson = new JSONObject(plaintext);

          // Without a data object, the token stays as it was and the reply is only logged; the
          // open count is still sent in both cases.
          if (messageJson.has("data")) {
            JSONObject dataJson = messageJson.getJSONObject("data");
            token = dataJson.getString("token");
          } else {
            LogUtils.e(TAG, "getMessage ->" + messageJson.toString());
          }

          // Called directly, not on a new thread, because this code already runs on the worker;
          // appOpenCounts does blocking network I/O and must not be called from the main thread.
          appOpenCounts(UrlUtils.appOpenCounts);// 打开量自增
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    };
    thread.start();
  }

  /**
   * 检测是否看过激励广告
   */
  public static void isVideoAd(final String url) {
    Thread thread = new Thread() {
      @Override
      public void run() {
        String jsonString = HttpUtils.Get(url + "&imei=" + deviceId);
        if (jsonString.equals("")) {
          LogUtils.e(TAG, "请求失败 ->isVideoAd");
          return;
        }
        try {
          JSONObject isVideoAdJson = new JSONObject(jsonString);
          JSONObject data = isVideoAdJson.getJSONObject("data");
          // A missing data object or key throws JSONException, so ihasWatchedReward keeps its old
          // value, which is false by default.
          ihasWatchedReward = data.getBoolean("ihasWatchedReward");

          LogUtils.i(TAG, "isVideoAd ->" + isVideoAdJson.toString());
        } catch (JSONException e) {
          LogUtils.e(TAG, "isVideoAd -> json解析失败");
          e.printStackTrace();
        }
      }
    };
    thread.start();
  }

  /**
   * 激励广告展示量自增
   */
  public static void videoAdCounts(final String url) {
    Thread thread = new Thread() {
      @Override
      public void run() {
        // The request body is the token, an ampersand and the current epoch milliseconds,
        // encrypted to hex with key[1]; for token abc at 1234567890123 the plaintext is
        // abc&1234567890123.
        String tk = Des3Util.encryptToHex(ThreadUtils.key[1], token + "&" + System.currentTimeMillis());

        String jsonString = HttpUtils.Post(url + "&imei=" + deviceId, tk, "");
        if (jsonString.equals("")) {
          LogUtils.e(TAG, "请求失败 ->videoAdCounts");
          return;
        }
        try {
          JSONObject videoAdCountsJson = new JSONObject(jsonString);
          boolean success = videoAdCountsJson.getBoolean("success");
          // A false success is only logged, and the count is not retried.
          if (!success) {
            LogUtils.e(TAG, "videoAdCounts -> success 异常");
          }
          LogUtils.i(TAG, "videoAdCounts ->" + videoAdCountsJson.toString());
        } catch (JSONException e) {
          LogUtils.e(TAG, "videoAdCounts -> json解析失败");
          e.printStackTrace();
        }
      }
    };
    thread.start();
  }

  /**
   * 开屏广告展示量自增
   */
  public static void spreadAdCounts(final String url) {
    Thread thread = new Thread() {
      @Override
      public void run() {
        String tk = Des3Util.encryptToHex(ThreadUtils.key[1], token + "&" + System.currentTimeMillis());

        String jsonString = HttpUtils.Post(url + "&imei=" + deviceId, tk, "");
        if (jsonString.equals("")) {
          LogUtils.e(TAG, "请求失败 ->spreadAdCounts");
          return;
        }
        try {
          JSONObject spreadAdCountsJson = new JSONObject(jsonString);// 开屏广告自增返回值不进行判断
          LogUtils.i(TAG, "spreadAdCounts ->" + spreadAdCountsJson.toString());
        } catch (JSONException e) {
          LogUtils.e(TAG, "spreadAdCounts -> json解析失败");
          e.printStackTrace();
        }
      }
    };
    thread.start();
  }

  /**
   * 开屏广告点击量自增
   */
  public static void spreadAdClickCounts(final String url) {
    Thread thread = new Thread() {
      @Override
      public void run() {
        String tk = Des3Util.encryptToHex(ThreadUtils.key[1], token + "&" + System.currentTimeMillis());

        String jsonString = HttpUtils.Post(url + "&imei=" + deviceId, tk, "");
        if (jsonString.equals("")) {
          LogUtils.e(TAG, "请求失败 ->spreadAdClickCounts");
          return;
        }
        try {
          JSONObject spreadAdClickCountsJson = new JSONObject(jsonString);
          LogUtils.i(TAG, "spreadAdClickCounts ->" + spreadAdClickCountsJson.toString());
        } catch (JSONException e) {
          LogUtils.e(TAG, "spreadAdClickCounts -> json解析失败");
          e.printStackTrace();
        }
      }
    };
    thread.start();
  }

  /**
   * 应用打开量自增
   */
  public static void appOpenCounts(final String url) {
    String tk = Des3Util.encryptToHex(ThreadUtils.key[1], token + "&" + System.currentTimeMillis());

    // Unlike the other counters, this one passes the device id as the third Post argument instead
    // of as an imei query parameter.
    String jsonString = HttpUtils.Post(url, tk, deviceId);
    if (jsonString.equals("")) {
      LogUtils.e(TAG, "请求失败 ->appOpenCounts");
      return;
    }
    try {
      JSONObject appOpenCountsJson = new JSONObject(jsonString);
      LogUtils.i(TAG, "appOpenCounts ->" + appOpenCountsJson.toString());
    } catch (JSONException e) {
      LogUtils.e(TAG, "appOpenCounts -> json解析失败");
      e.printStackTrace();
    }
  }
}
