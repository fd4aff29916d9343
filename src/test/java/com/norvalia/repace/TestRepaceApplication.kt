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
        // Crashlytics' handler ends the JVM on any uncaught exception (Firebase's background
        // threads throw some here, without Google's services); tests keep the JVM's own handler.
        val jvmHandler = Thread.getDefaultUncaughtExceptionHandler()
        FirebaseApp.initializeApp(this)
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.norvalia.repace.androidx-startup")
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.norvalia.repace.FacebookInitProvider")
        super.onCreate()
    }
}
