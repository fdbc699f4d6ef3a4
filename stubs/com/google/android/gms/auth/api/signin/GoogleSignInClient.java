/*
 * Stand-in for Google sign-in's client (play-services-auth): the sign-in screen's Intent, and a
 * silent sign-in that succeeds only with a remembered account.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage("com.google.android.gms");
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        final GoogleSignInAccount account = GoogleSignIn.lastSignedInAccount;
        return account == null ? GoogleSignIn.signInRequired() : Tasks.forResult(account);
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastSignedInAccount = null;
        return Tasks.forResult(null);
    }
}
