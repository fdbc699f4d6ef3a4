/*
 * Stand-in for Google sign-in's options (play-services-auth); the stand-in client needs none.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestServerAuthCode(String serverClientId) {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
