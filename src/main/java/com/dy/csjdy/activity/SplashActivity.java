/*
 * Shows a full-screen splash ad when the app starts, then opens the main activity whose class name
 * comes from config.pkg. onCreate inflates the layout, starts the ad SDK through TTAdManagerHolder
 * and requests an ad. The load listener either puts the ad view into the container or leaves at
 * once. Error, timeout, skip and countdown end all go through goToMainActivity, and shows and
 * clicks are reported to the stats server through ThreadUtils. onStop sets mForceGoMain, so coming
 * back to the foreground also leaves the splash, for example after an ad click opened another
 * screen.
 */
package com.dy.csjdy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dy.csjdy.config.TTAdManagerHolder;
import com.dy.csjdy.utlis.LogUtils;
import com.dy.csjdy.utlis.Material;
import com.dy.csjdy.utlis.Monitor;
import com.dy.csjdy.utlis.ThreadUtils;
import com.dy.csjdy.utlis.UrlUtils;
import com.qr.config.config;

public class SplashActivity extends Activity  {
  
  private static final String TAG = "SplashActivity";
  /**
   * 是不是使用模板渲染（控制变量）
   */
  private boolean mIsExpress = false;
  /**
   * Created in ADinit, and loadSplashAd depends on it, so ADinit must run before any ad is loaded.
   */
  private TTAdNative mTTAdNative;
  /**
   * Set in onCreate before ADinit runs; the load callback still checks it for null before adding
   * the ad view.
   */
  private FrameLayout mSplashContainer;
  /**
   * 广告加载超时时间
   */
  private static final int AD_TIME_OUT = 3000;

  /**
   * 页面停止后再回到前台时直接跳转的标记
   */
  private boolean mForceGoMain;



  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout and container ids are looked up by resource name and type at run time through
    // Material.getId, so these names must match resources bundled with the app.
    setContentView(Material.getId("activity_splash_qq", "layout", this));
    mSplashContainer = findViewById(Material.getId("splash_container_qq", "id", this));

    // ADinit starts the ad request, so it must come after mSplashContainer is assigned;
    // Monitor.init runs only after the request has been issued.
    ADinit();
    Monitor.init(this);
  }


  public void ADinit() {
    // The SDK manager must be initialized before createAdNative is called on it.
    TTAdManagerHolder.init(this);
    mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

    loadSplashAd();
  }

  /**
   * 加载开屏广告.
   */
  private void loadSplashAd() {
    AdSlot adSlot;
    // mIsExpress is only ever false in this class, so only the image branch below runs; both
    // branches request a 1080 by 1920 slot under the same code id.
    if (mIsExpress) {
      adSlot = new AdSlot.Builder()
        .setCodeId(TTAdManagerHolder.spreaddlCodeId)
        .setExpressViewAcceptedSize(1080, 1920)
        .build();
    } else {
      adSlot = new AdSlot.Builder()
        .setCodeId(TTAdManagerHolder.spreaddlCodeId)
        .setImageAcceptedSize(1080, 1920)
        .build();
    }
    // AD_TIME_OUT, 3000, is passed as the load timeout; if no ad arrives in time the SDK calls
    // onTimeout, which leaves the splash.
    mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

      @Override
      public void onError(int code, String message) {
        LogUtils.i(TAG,String.valueOf(message));
        goToMainActivity();
      }

      @Override
      public void onTimeout() {
        goToMainActivity();
      }

      @Override
      public void onSplashAdLoad(TTSplashAd ad) {
        if (ad == null) {
          return;
        }
        View view = ad.getSplashView();
        // The ad view is shown only if it exists, the container was found and the activity is not
        // already finishing; otherwise the user goes straight on.
        if (view != null && mSplashContainer != null && !SplashActivity.this.isFinishing()) {
          mSplashContainer.removeAllViews();
          mSplashContainer.addView(view);
        } else {
          goToMainActivity();
        }

        // Each show and each click is reported on a new background thread by ThreadUtils; skip and
        // countdown end both leave the splash.
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
          @Override
          public void onAdClicked(View view, int type) {
            ThreadUtils.spreadAdClickCounts(UrlUtils.spreadAdClickCounts);// 开屏点击量自增
          }

          @Override
          public void onAdShow(View view, int type) {
            ThreadUtils.spreadAdCounts(UrlUtils.spreadAdCounts);// 开屏展示量自增
          }

          @Override
          public void onAdSkip() {
            goToMainActivity();
          }

          @Override
          public void onAdTimeOver() {
            goToMainActivity();
          }
        });
        // 4: 下载类广告
        if (ad.getInteractionType() == 4) {
          ad.setDownloadListener(new TTAppDownloadListener() {
            boolean hasShow = false;

            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
              if (!hasShow) {
                hasShow = true;
              }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
          });
        }
      }
    }, AD_TIME_OUT);
  }


  /*************************************************************************************************
   * 在广告结束后、广告点击后finish当前页面
   **/
  @Override
  protected void onResume() {
    // mForceGoMain is set only in onStop, so the first resume after onCreate stays on the ad,
    // while a resume after this screen was hidden leaves at once.
    if (mForceGoMain) {
      goToMainActivity();
    }
    super.onResume();
  }

  @Override
  protected void onStop() {
    super.onStop();
    mForceGoMain = true;
  }

  private void goToMainActivity() {
    try {
      // config.pkg must be the fully qualified name of an Activity class; if it cannot be loaded,
      // the exception is only logged and the splash stays open. finish removes the splash so Back
      // does not return to it.
      Intent intent = new Intent(this, Class.forName(config.pkg));
      startActivity(intent);
      this.finish();
    } catch (Exception e) {
      LogUtils.e("SplashActivity", e.toString());
      e.printStackTrace();
    }
  }
}
