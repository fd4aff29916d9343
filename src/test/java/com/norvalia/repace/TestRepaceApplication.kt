package com.norvalia.repace

import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import androidx.startup.InitializationProvider
import com.google.firebase.FirebaseApp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric takes this class in place of RepaceApplication (same package, "Test" prefix). On a
 * device the manifest's content providers start before Application.onCreate; Robolectric runs
 * none, so this does their work first: Firebase's init provider and androidx.startup's
 * InitializationProvider (ProcessLifecycleOwner), then the app's own onCreate.
 */
class TestRepaceApplication : RepaceApplication() {
    override fun onCreate() {
        // Firebase Sessions binds its lifecycle service, which is declared in its library's manifest (not merged
        // here): a Messenger takes the messages, as the service would, instead of a null binder.
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"),
            Messenger(Handler(Looper.getMainLooper())).binder,
        )
        FirebaseApp.initializeApp(this)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.norvalia.repace.androidx-startup")
        super.onCreate()
    }
}
