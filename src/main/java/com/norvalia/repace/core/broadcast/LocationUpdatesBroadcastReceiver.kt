/*
 * Turns location results delivered by broadcast into TestLocationEntry lists and passes them to a
 * LocationTracker on a background coroutine. Both accepted actions build each entry from a fix's
 * latitude, longitude, time and speed, and differ only in the first constructor value. The tracker
 * is taken from the application component at the start of every onReceive, so sendLocations relies
 * on onReceive having run first. Any other action is ignored.
 */
package com.norvalia.repace.core.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.LocationResult
import dagger.hilt.android.AndroidEntryPoint
import database.AppPreferences
import app.exresult.entity.TestLocationEntry
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.data.remote.LocationTracker
import app.di.AppComponent
import app.di.InjectableApplication

@AndroidEntryPoint
class LocationUpdatesBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var scope: LocationTracker

    override fun onReceive(context: Context, intent: Intent) {
        // What the Hilt receiver base does before onReceive: the tracker comes from the app's component.
        scope = ((context.applicationContext as InjectableApplication).generatedComponent() as AppComponent).locationTracker
        // speed is reported in m/s and stored in km/h
        if (intent.action == "ACTION_PROCESS_UPDATE_LOCATION_EX") {
            val result = LocationResult.extractResult(intent)
            // Example: a fix moving at 2.5 m/s is stored as 2.5 × 3.6 = 9.0 km/h.
            val arrayList = result?.locations?.map { TestLocationEntry(1, it.latitude, it.longitude, it.time, (it.speed?:0f) * 3.6)}
            // Nothing is sent when the intent carries no location result; a result with no
            // locations still sends an empty list.
            arrayList?.let{
                sendLocations(arrayList as ArrayList<TestLocationEntry>)
            }
        } else if (intent.action == "ACTION_PROCESS_UPDATE_LOCATION_LT") {
            val result = LocationResult.extractResult(intent)
            // Entries here take their id from AppPreferences.getStage() instead of the fixed 1.
            val arrayList = result?.locations?.map { TestLocationEntry(AppPreferences.getStage(),it.latitude, it.longitude, it.time, (it.speed?:0f) * 3.6)}
            arrayList?.let{
                sendLocations(arrayList as ArrayList<TestLocationEntry>)
            }
        }
    }

    fun sendLocations(entries : ArrayList<TestLocationEntry>) {
        // Each call creates its own scope that nothing keeps or cancels, so onReceive returns
        // before the send completes.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            scope.sendLastLocationState(entries)
        }
    }
}
