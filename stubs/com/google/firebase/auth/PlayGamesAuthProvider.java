/*
 * Stand-in for Firebase Authentication's Play Games provider (not served).
 */
package com.google.firebase.auth;

public final class PlayGamesAuthProvider {

    private PlayGamesAuthProvider() {
    }

    public static AuthCredential getCredential(String serverAuthCode) {
        return new AuthCredential(serverAuthCode);
    }
}
