/*
 * Stand-in for the Google Mobile Ads SDK (not served), an ad service that is not rebuilt. Its
 * initialization completes at once, on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(true));
    }

    public interface OnInitializationCompleteListener {
        void onInitializationComplete(boolean initialized);
    }
}
