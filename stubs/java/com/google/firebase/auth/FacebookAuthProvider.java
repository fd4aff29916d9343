// Stand-in for Firebase Authentication (see FirebaseAuth.java): the credential of a Facebook sign-in.
package com.google.firebase.auth;

public final class FacebookAuthProvider {
    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential();
    }
}
