/*
 * Stand-in for the AppLovin SDK's interstitial (not served), an ad service that is not rebuilt:
 * a loaded ad shows as a plain dialog, and no ad shows nothing.
 */
package com.applovin.adview;

import android.app.AlertDialog;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {

    private final Context context;

    private AppLovinInterstitialAd(Context context) {
        this.context = context;
    }

    public static AppLovinInterstitialAd create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAd(context);
    }

    public void showAndRender(AppLovinAd ad) {
        if (ad != null) {
            new AlertDialog.Builder(context).setMessage("Ad").show();
        }
    }
}
