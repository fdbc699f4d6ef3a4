/*
 * Stand-in for the AppLovin SDK's ad service (not served): each load hands its listener one ad,
 * on the main thread, as the SDK does once a load is done.
 */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {

    AppLovinAdService() {
    }

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.adReceived(new AppLovinAd()));
    }
}
