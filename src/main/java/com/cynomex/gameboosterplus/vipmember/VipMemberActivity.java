/*
 * Subscription screen with four purchase buttons and a back button. onCreate creates a c instance
 * only when c.a(this) is true and shows a toast otherwise. Each purchase click shows a toast and
 * stops if that instance is null; otherwise it calls h() inside a try, then calls a(activity,
 * productId) with the button's product id on true or shows a toast on false. The callback b()
 * hides or shows all four buttons based on isVipMember(); a(String, h) stores the VIP flag and
 * shows VipThanksDialog.
 */
package com.cynomex.gameboosterplus.vipmember;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.a.a.c;
import com.a.a.a.a.h;
import com.cynomex.gameboosterplus.BaseActivity;
import com.cynomex.gameboosterplus.settings.AppSettings;
import com.poiowq.qwdsaf.R;

import util.log.DebugLog;

public class VipMemberActivity extends BaseActivity implements c.b {

  /**
   * Stays null when c.a(this) returns false in onCreate; every click handler, onDestroy and
   * onActivityResult check it before use.
   */
  c billingProcessor2;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vip_member);
    titleText = findViewById(R.id.boosterTitleStep1);
    monthlyBtn = findViewById(R.id.monthlyBtn);
    threeMonthsBtn = findViewById(R.id.threeMonthsBtn);
    yearlyBtn = findViewById(R.id.yearlyBtn);
    threeDaysTrialBtn = findViewById(R.id.threeDaysTrialBtn);

    findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });

    // setup in app billing
    if (c.a(this)) {
      String google_play_key = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
      billingProcessor2 = c.a(this, google_play_key, this);
      billingProcessor2.c();
    } else {
      Toast.makeText(this, getString(R.string.Base_V22_Theme_AppCompat_Light), Toast.LENGTH_LONG).show();
    }

    monthlyBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (billingProcessor2 == null) {
          Toast.makeText(VipMemberActivity.this, getString(R.string.Base_V21_ThemeOverlay_AppCompat_Dialog), Toast.LENGTH_SHORT).show();
          return;
        }
        // isAvailable starts as false, so an exception thrown by h() is treated like a false
        // result and the user gets the toast instead of a crash.
        boolean isAvailable = false;
        try {
          isAvailable = billingProcessor2.h();
        } catch (Exception e) {
          e.printStackTrace();
          DebugLog.log("1 MONTH SUBSCRIPTION CLICKED: err = " + e.getLocalizedMessage());
        }
        if (isAvailable) {
          // The product id string is the only value that differs between the purchase handlers;
          // each handler otherwise repeats the same null check, try and toast steps.
          String SUBSCRIPTION_AD_FREE_1_MONTH_ID = "com_cynomex_gameboosterplus_monthly";
          billingProcessor2.a(VipMemberActivity.this, SUBSCRIPTION_AD_FREE_1_MONTH_ID);
        } else {
          Toast.makeText(VipMemberActivity.this, getString(R.string.Base_V21_Theme_AppCompat_Light), Toast.LENGTH_LONG).show();
        }
      }
    });

    threeMonthsBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (billingProcessor2 == null) {
          Toast.makeText(VipMemberActivity.this, getString(R.string.Base_V21_ThemeOverlay_AppCompat_Dialog), Toast.LENGTH_SHORT).show();
          return;
        }
        boolean isAvailable = false;
        try {
          isAvailable = billingProcessor2.h();
        } catch (Exception e) {
          e.printStackTrace();
          DebugLog.log("3 MONTHS SUBSCRIPTION CLICKED: err = " + e.getLocalizedMessage());
        }
        if (isAvailable) {
          String SUBSCRIPTION_AD_FREE_3_MONTHS_ID = "com_cynomex_gameboosterplus_threemonths";
          billingProcessor2.a(VipMemberActivity.this, SUBSCRIPTION_AD_FREE_3_MONTHS_ID);
        } else {
          Toast.makeText(VipMemberActivity.this, getString(R.string.Base_V21_Theme_AppCompat_Light), Toast.LENGTH_LONG).show();
        }
      }
    });

    yearlyBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (billingProcessor2 == null) {
          Toast.makeText(VipMemberActivity.this, getString(R.string.Base_V21_ThemeOverlay_AppCompat_Dialog), Toast.LENGTH_SHORT).show();
          return;
        }
        boolean isAvailable = false;
        try {
          isAvailable = billingProcessor2.h();
        } catch (Exception e) {
          e.printStackTrace();
          DebugLog.log("12 MONTHS SUBSCRIPTION CLICKED: err = " + e.getLocalizedMessage());
        }
        if (isAvailable) {
          String SUBSCRIPTION_AD_FREE_12_MONTHS_ID = "com_cynomex_gameboosterplus_yearly";
          billingProcessor2.a(VipMemberActivity.this, SUBSCRIPTION_AD_FREE_12_MONTHS_ID);
        } else {
          Toast.makeText(VipMemberActivity.this, getString(R.string.Base_V21_Theme_AppCompat_Light), Toast.LENGTH_LONG).show();
        }
      }
    });

    threeDaysTrialBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (billingProcessor2 == null) {
          Toast.makeText(VipMemberActivity.this, getString(R.string.Base_V21_ThemeOverlay_AppCompat_Dialog), Toast.LENGTH_SHORT).show();
          return;
        }
        boolean isAvailable = false;
        try {
          isAvailable = billingProcessor2.h();
        } catch (Exception e) {
          e.printStackTrace();
          DebugLog.log("3 DAYS TRIAL CLICKED: err = " + e.getLocalizedMessage());
        }
        if (isAvailable) {
          String SUBSCRIPTION_AD_FREE_3_DAYS_ID = "com_cynomex_gameboosterplus_monthly";
          billingProcessor2.a(VipMemberActivity.this, SUBSCRIPTION_AD_FREE_3_DAYS_ID);
        } else {
          Toast.makeText(VipMemberActivity.this, getString(R.string.Base_V21_Theme_AppCompat_Light), Toast.LENGTH_LONG).show();
        }
      }
    });
  }

  @Override protected void onDestroy() {
    if (billingProcessor2 != null) {
      billingProcessor2.d();
    }
    super.onDestroy();
  }

  /**
   * Sets the same visibility on all four purchase buttons: GONE for a VIP member and VISIBLE
   * otherwise, so members cannot start another purchase from this screen.
   */
  @Override public void b() {
    DebugLog.log("onBillingInitialized");
    if (isVipMember()) {
      monthlyBtn.setVisibility(View.GONE);
      threeMonthsBtn.setVisibility(View.GONE);
      yearlyBtn.setVisibility(View.GONE);
      threeDaysTrialBtn.setVisibility(View.GONE);
    } else {
      monthlyBtn.setVisibility(View.VISIBLE);
      threeMonthsBtn.setVisibility(View.VISIBLE);
      yearlyBtn.setVisibility(View.VISIBLE);
      threeDaysTrialBtn.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Marks the user as a VIP member in AppSettings whatever productId arrives, then shows the
   * thanks dialog, using its simple class name as the fragment tag.
   */
  @Override public void a(String productId, h details) {
    DebugLog.log("onProductPurchased:" + productId);

    AppSettings.getInstance(this).setVipMember(true);
    VipThanksDialog.newInstance().show(getSupportFragmentManager(), VipThanksDialog.class.getSimpleName());
  }

  /**
   * Logs the throwable's message when there is one; a null error or an empty message falls back to
   * the numeric code, so code 7 logs "onBillingError:7".
   */
  @Override public void a(int errorCode, Throwable error) {
    String err = "";
    if (error != null && !TextUtils.isEmpty(error.getLocalizedMessage())) {
      err = error.getLocalizedMessage();
    } else {
      err += errorCode;
    }
    DebugLog.log("onBillingError:" + err);
  }

  @Override public void b_() {
    for (String sku : billingProcessor2.f()) {
      DebugLog.log("Owned Subscription: " + sku);
    }
  }

  /**
   * Assigned from the layout in onCreate; b() reads all four button fields.
   */
  public TextView titleText;
  View monthlyBtn;
  View threeMonthsBtn;
  View yearlyBtn;
  View threeDaysTrialBtn;

  /**
   * Offers the result to the c instance first and forwards it to the superclass only when a(...)
   * returns false; if the instance was never created, the result is just logged.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (billingProcessor2 == null) {
      DebugLog.log("onActivityResult: BillingProcessor = null: "
          + getString(R.string.Base_V21_ThemeOverlay_AppCompat_Dialog));
    } else if (!billingProcessor2.a(requestCode, resultCode, data)) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
}
