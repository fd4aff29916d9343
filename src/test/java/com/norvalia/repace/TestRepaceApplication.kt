package com.norvalia.repace

import androidx.startup.InitializationProvider
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.FirebaseApp
import org.robolectric.Robolectric

/**
 * Robolectric takes this class in place of RepaceApplication (same package, "Test" prefix). On a
 * device the manifest's content providers start before Application.onCreate; Robolectric runs
 * none, so this does their work first: Firebase's init provider and androidx.startup's
 * InitializationProvider (ProcessLifecycleOwner), Facebook's init provider, then the app's own onCreate.
 */
class TestRepaceApplication : RepaceApplication() {
    override fun onCreate() {
        // Crashlytics passes uncaught exceptions to the handler it finds, or else ends the JVM
        // (System.exit); under Robolectric Firebase's session coroutines fail on background threads
        // (their bound service has no messenger here), so such exceptions are printed instead.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("Uncaught in ${t.name}: $e") }
        }
        FirebaseApp.initializeApp(this)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.norvalia.repace.androidx-startup")
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.norvalia.repace.FacebookInitProvider")
        super.onCreate()
    }
}
