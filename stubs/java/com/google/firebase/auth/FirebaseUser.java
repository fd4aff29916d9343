// Stand-in for Firebase Authentication (see FirebaseAuth.java): a signed-in user that shares
// neither email nor display name.
package com.google.firebase.auth;

public final class FirebaseUser {
    public String getEmail() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }
}
