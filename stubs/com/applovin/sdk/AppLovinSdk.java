/*
 * Stand-in for the AppLovin SDK (not served), an ad service that is not rebuilt.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
    }

    public static AppLovinSdk getInstance(Context context) {
        return new AppLovinSdk();
    }

    public AppLovinAdService getAdService() {
        return new AppLovinAdService();
    }
}
