/*
 * Stand-in for Google Play Games (play-services-games, not served), a sign-in service that is
 * not rebuilt.
 */
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {

    private Games() {
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient(activity);
    }
}
