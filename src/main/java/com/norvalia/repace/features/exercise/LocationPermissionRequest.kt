package com.norvalia.repace.features.exercise

import android.Manifest
import android.os.Build

/**
 * The free outdoor session's second request: from Android 10 the location must also be allowed
 * in the background, since the run goes on with the screen off.
 */
class LocationPermissionRequest(private val fragment: ExerciseFragment) : () -> Array<String> {
    override fun invoke(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        else arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
}
