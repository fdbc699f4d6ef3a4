/*
 * Stand-in for Firebase Authentication (not served), a sign-in service that is not rebuilt. A
 * credential made from a non-empty server auth code signs in; any other is refused.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<Void> signInWithCredential(AuthCredential credential) {
        if (credential.serverAuthCode == null || credential.serverAuthCode.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The credential has no server auth code"));
        }
        return Tasks.forResult(null);
    }

    public void signOut() {
    }
}
