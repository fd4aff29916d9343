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
        // Crashlytics ends the JVM (System.exit) on an uncaught exception of a background thread
        // (Firebase sessions' service binding fails under Robolectric) unless a handler was set
        // before it; this one prints the exception and the tests go on.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("Uncaught in ${t.name}: $e") }
        }
        val jvmHandler = Thread.getDefaultUncaughtExceptionHandler()
        FirebaseApp.initializeApp(this)
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.norvalia.repace.androidx-startup")
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.norvalia.repace.FacebookInitProvider")
        super.onCreate()
        // Robolectric binds services with a null binder; Firebase Sessions then throws on a background
        // thread and Crashlytics' handler exits the test VM. Its bound service gets a plain messenger.
        org.robolectric.Shadows.shadowOf(this).setComponentNameAndServiceForBindService(
            android.content.ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"),
            android.os.Messenger(android.os.Handler(android.os.Looper.getMainLooper())).binder)
    }
}
