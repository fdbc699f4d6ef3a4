/*
 * Stand-in for Firebase Authentication's credential (not served).
 */
package com.google.firebase.auth;

public class AuthCredential {

    final String serverAuthCode;

    AuthCredential(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }
}
