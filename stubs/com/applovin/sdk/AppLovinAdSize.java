/*
 * Stand-in for the AppLovin SDK's ad sizes (not served).
 */
package com.applovin.sdk;

public class AppLovinAdSize {

    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
