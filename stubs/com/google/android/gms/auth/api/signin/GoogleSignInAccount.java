/*
 * Stand-in for Google sign-in's account (play-services-auth): what a sign-in result carries.
 */
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

public class GoogleSignInAccount implements Serializable {

    private final String serverAuthCode;

    public GoogleSignInAccount(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
