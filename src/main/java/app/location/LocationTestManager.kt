/*
 * Supplies the pieces for location test runs: a LiveData flag starting at false, a lazily obtained
 * LocationManager (null if the service is not one), a lazily built FusedLocationProviderClient,
 * and one broadcast PendingIntent per LocationTestType aimed at LocationUpdatesBroadcastReceiver.
 * Each PendingIntent is created on first request and then reused for the manager's lifetime.
 */
package app.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import androidx.lifecycle.MutableLiveData as v_2
import app.ipc.FusedLocationProviderClient
import com.norvalia.repace.core.broadcast.LocationUpdatesBroadcastReceiver
import com.norvalia.repace.model.LocationTestType

class LocationTestManager constructor(val context: Context) {

    val updatingState = v_2(false);

    private val locationManager by lazy { context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager }

    /**
     * Held as a Lazy object rather than a delegate, so callers reach the client through
     * locationClient.value, which builds it on first access.
     */
    val locationClient = lazy {
        FusedLocationProviderClient(
            context
        )
    }

    private val exPendingIntent by lazy { createPendingIntent(LocationTestType.EX_TEST) }
    private val ltPendingIntent by lazy { createPendingIntent(LocationTestType.LT_TEST) }


    fun getPendingIntent(pendingIntent: LocationTestType): PendingIntent{
        return when(pendingIntent){
            LocationTestType.LT_TEST -> ltPendingIntent
            LocationTestType.EX_TEST -> exPendingIntent
        }
    }

    /**
     * Both types use request code 0; the different actions keep the two PendingIntents distinct,
     * since intent matching compares actions.
     */
    private fun createPendingIntent(type: LocationTestType): PendingIntent {
        val intent = Intent(context, LocationUpdatesBroadcastReceiver::class.java)
        intent.action = when(type) {
            LocationTestType.LT_TEST -> "ACTION_PROCESS_UPDATE_LOCATION_LT"
            LocationTestType.EX_TEST -> "ACTION_PROCESS_UPDATE_LOCATION_EX"
        }
        return PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_MUTABLE
        )
    }


}
