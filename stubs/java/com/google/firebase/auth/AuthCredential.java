// Stand-in for Firebase Authentication (see FirebaseAuth.java): a provider's credential.
package com.google.firebase.auth;

public class AuthCredential {
}
