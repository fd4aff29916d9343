// Stand-in for Firebase Authentication (see FirebaseAuth.java): a user known by provider and
// token only; email and display name stay null, as for an account that shares neither.
package com.google.firebase.auth;

public final class FirebaseUser {
    private final String providerId;
    private final String uid;

    FirebaseUser(String providerId, String uid) {
        this.providerId = providerId;
        this.uid = uid;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }
}
