// Stand-in for Google Play services' fused location client, which needs the Play services app
// and a GPS fix that this machine has not. It keeps the PendingIntents the app registers for
// location updates; feed() sends each of them a LocationResult built from the given fixes, in the
// same extra the real client uses, so LocationResult.extractResult reads it as usual.
package app.ipc

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult

class FusedLocationProviderClient(context: Context) {
    private val appContext = context.applicationContext

    fun requestLocationUpdates(request: LocationRequest, pendingIntent: PendingIntent) {
        synchronized(registered) { registered[pendingIntent] = appContext }
    }

    fun removeLocationUpdates(pendingIntent: PendingIntent) {
        synchronized(registered) { registered.remove(pendingIntent) }
    }

    companion object {
        private val registered = LinkedHashMap<PendingIntent, Context>()

        /** True while some screen asks for updates. */
        @JvmStatic
        fun isRequesting(): Boolean = synchronized(registered) { registered.isNotEmpty() }

        /** Forgets every request, as a new app process starts with none (tests run one app after another). */
        @JvmStatic
        fun reset() = synchronized(registered) { registered.clear() }

        /** Delivers [locations] to every registered PendingIntent as one LocationResult. */
        @JvmStatic
        fun feed(locations: List<Location>) {
            val targets = synchronized(registered) { registered.toList() }
            for ((pendingIntent, context) in targets) {
                val fillIn = Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(locations))
                pendingIntent.send(context, 0, fillIn)
            }
        }
    }
}
