/*
 * Requests and removes high-accuracy location updates that are delivered to a PendingIntent chosen
 * by test type, and stores test location entries in the database. Start and stop both go through
 * LocationTestManager's locationClient and getPendingIntent, and both set its updatingState flag.
 * When the permission check fails, start does nothing: it makes no request and leaves the flag
 * unchanged.
 */
package app.data.remote

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import app.exresult.entity.TestLocationEntry
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationRequest
import com.norvalia.repace.model.LocationTestType
import database.DatabaseController
import java.util.concurrent.TimeUnit
import app.location.LocationTestManager
import logging.Logger

class LocationTracker(
    val locationProvider: LocationTestManager,
    val permissionChecker: DatabaseController,
) {
    fun startLocationUpdates(testType: LocationTestType) {
        with(locationProvider) {
            val permissionToCheck = Manifest.permission.ACCESS_FINE_LOCATION

            // Background location counts as granted below Android Q
            if ((permissionToCheck == Manifest.permission.ACCESS_BACKGROUND_LOCATION && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) ||
                ContextCompat.checkSelfPermission(context, permissionToCheck) == PackageManager.PERMISSION_GRANTED
            ) {
                try {
                    updatingState.value = true
                    // With the values below, interval comes to 1000 ms and fastestInterval to 0
                    // ms.
                    val locationRequest = LocationRequest.create().apply {
                        // Interval in milliseconds
                        interval = TimeUnit.SECONDS.toMillis(1L)
                        // Fastest rate in milliseconds
                        fastestInterval = TimeUnit.MINUTES.toMillis(0L)
                        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                    }
                    // stopLocationUpdates removes updates with getPendingIntent for a test type,
                    // so to end this request it must be called with the same testType.
                    locationClient.value.requestLocationUpdates(locationRequest, getPendingIntent(testType))
                } catch (e: SecurityException) {
                    // The flag is reset before rethrowing, so a refused request does not leave
                    // updatingState reporting true.
                    updatingState.value = false
                    Logger.log("SecurityException $e")
                    throw e
                }
            }
        }
    }

    /**
     * The flag is cleared whether or not updates were started.
     */
    fun stopLocationUpdates(testType: LocationTestType) {
        with(locationProvider) {
            updatingState.value = false
            locationClient.value.removeLocationUpdates(getPendingIntent(testType))
        }
    }

    /**
     * Stores the fixes of the running test in TestLocation; the location flow then emits them.
     */
    suspend fun sendLastLocationState(entries: List<TestLocationEntry>) {
        // The entries are written through the locationDao held by permissionChecker.
        permissionChecker.locationDao.insertActivity(entries)
    }
}
