package com.norvalia.repace

import androidx.startup.InitializationProvider
import com.google.firebase.FirebaseApp
import org.robolectric.Robolectric

/**
 * Robolectric takes this class in place of RepaceApplication (same package, "Test" prefix). On a
 * device the manifest's content providers start before Application.onCreate; Robolectric runs
 * none, so this does their work first: Firebase's init provider and androidx.startup's
 * InitializationProvider (ProcessLifecycleOwner), then the app's own onCreate.
 */
class TestRepaceApplication : RepaceApplication() {
    override fun onCreate() {
        // Crashlytics ends the JVM on an uncaught background exception when it finds no default
        // handler (a test JVM has none), e.g. its own settings fetch failing offline: print them.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("Uncaught in ${t.name}: $e") }
        }
        FirebaseApp.initializeApp(this)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.norvalia.repace.androidx-startup")
        super.onCreate()
    }
}
