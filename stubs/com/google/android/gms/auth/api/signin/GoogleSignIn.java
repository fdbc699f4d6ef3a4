/*
 * Stand-in for Google sign-in (play-services-auth), whose work is done by the Google Play services
 * app, which is not rebuilt. Nobody is signed in until a sign-in screen's result carries an
 * account; that account is then remembered for getLastSignedInAccount and silentSignIn.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** The result Intent's extra that carries the signed-in account. */
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    static GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        final GoogleSignInAccount account =
                data == null ? null : (GoogleSignInAccount) data.getSerializableExtra(EXTRA_ACCOUNT);
        if (account == null) {
            return signInRequired();
        }
        lastSignedInAccount = account;
        return Tasks.forResult(account);
    }

    static <T> Task<T> signInRequired() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }
}
