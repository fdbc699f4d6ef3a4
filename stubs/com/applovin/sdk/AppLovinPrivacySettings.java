/*
 * Stand-in for the AppLovin SDK's privacy settings (not served).
 */
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {

    private AppLovinPrivacySettings() {
    }

    public static void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context) {
    }
}
