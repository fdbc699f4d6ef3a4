/*
 * Starts the Google Mobile Ads SDK for the given activity; the completion callback is empty.
 */
package com.cyretra.crux.a44cats.utilities;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

public class AdverstisementsUtil
{
    public void loadMobileAds(Activity caller)
    {
        MobileAds.initialize(caller, initializationStatus ->
        {

        });
    }
}
