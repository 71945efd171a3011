/*
 * Stand-in for the in-app billing client (store billing is not rebuilt here). It answers unpaid:
 * nothing is owned and a subscription ends in an error with no purchase. Only test code sets paid.
 */
package com.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class c {

    /** Billing callbacks. */
    public interface b {
        /** Billing initialized. */
        void b();

        /** Product purchased. */
        void a(String productId, h details);

        /** Billing error. */
        void a(int errorCode, Throwable error);

        /** Purchase history restored. */
        void b_();
    }

    /** Set by tests alone: subscriptions then go through. */
    public static boolean paid;

    /** Subscriptions owned, as the store would keep them across clients. */
    public static final Set<String> owned = new LinkedHashSet<>();

    private final b handler;
    private boolean initialized;

    private c(b handler) {
        this.handler = handler;
    }

    /** Whether the billing service is available. */
    public static boolean a(Context context) {
        return true;
    }

    /** A new client for the given licence key and callbacks. */
    public static c a(Context context, String licenseKey, b handler) {
        return new c(handler);
    }

    /** Initializes; the callbacks hear of it on the main thread. */
    public void c() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                initialized = true;
                handler.b();
            }
        });
    }

    /** Whether the subscription is owned. */
    public boolean b(String productId) {
        return owned.contains(productId);
    }

    /** The owned subscriptions. */
    public List<String> f() {
        return new ArrayList<>(owned);
    }

    /** Whether subscriptions are supported. */
    public boolean h() {
        return initialized;
    }

    /** Subscribes to a product. */
    public boolean a(Activity activity, String productId) {
        if (!paid) {
            handler.a(1, new IllegalStateException("purchase not completed"));
            return false;
        }
        owned.add(productId);
        handler.a(productId, new h());
        return true;
    }

    /** Handles a purchase screen's result; no purchase screen is shown here. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Releases the client. */
    public void d() {
        initialized = false;
    }
}
