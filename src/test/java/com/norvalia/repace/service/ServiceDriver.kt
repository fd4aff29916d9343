package com.norvalia.repace.service

import android.app.Service
import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric records startService and stopService calls but runs no service: this plays the
 * system's part for the started services the app asked for (create once, onStartCommand per start,
 * onDestroy on stop).
 */
object ServiceDriver {
    private val running = mutableMapOf<String, Service>()
    private var startId = 0

    fun run() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedService ?: break
            val name = intent.component?.className ?: continue
            val service = running.getOrPut(name) {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create().get()
            }
            service.onStartCommand(intent, 0, ++startId)
        }
        while (true) {
            val intent = app.nextStoppedService ?: break
            running.remove(intent.component?.className)?.onDestroy()
        }
    }

    /**
     * Forgets the services of the last test (each test has a new application) and gives Firebase
     * Sessions' bound service a binder: Robolectric binds with a null one, on which Firebase's
     * background thread throws and Crashlytics' handler then exits the test VM.
     */
    fun reset() {
        running.values.forEach { it.onDestroy() }
        running.clear()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"),
            Messenger(Handler(Looper.getMainLooper())).binder
        )
    }
}
