// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth is not served by the
// registries reachable here, and a sign-in service is not rebuilt): the members the app calls.
// A sign-in always succeeds; the app's own server decides whether the account exists.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forResult(new AuthResult(new FirebaseUser()));
    }
}
