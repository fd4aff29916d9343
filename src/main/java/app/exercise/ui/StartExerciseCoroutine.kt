/*
 * Runs the start checks in a fixed order and stops at the first one that fails. An unpaired device
 * opens PairingActivity, and missing or low battery shows a non-cancelable warning dialog. Only
 * with autoStart set does an exercise actually start.
 */
package app.exercise.ui

import android.content.Intent
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import app.permission.ensureBackgroundLocation
import com.norvalia.repace.R
import com.norvalia.repace.features.exercise.ExerciseGuideFragment
import com.norvalia.repace.features.pairing.PairingActivity

suspend fun ExerciseGuideFragment.startExerciseCoroutine() {
    if (!isPaired) {
        val intent = Intent(requireContext(), PairingActivity::class.java)
        intent.putExtra("type", "EXERCISE_GUIDE_SCREEN")
        startActivity(intent)
    } else if (!hasBatteryLevel()) {
        val warningTxt = getString(R.string.warning_no_battery_info)
        showMessageDialog(cancelable = false, message = warningTxt)
    } else if (isLowBattery()) {
        val warningTxt = getString(R.string.warning_not_enough_battery)
        showMessageDialog(cancelable = false, message = warningTxt)
    } else if (autoStart) {
        // Only the two known types start anything. On Android 10 or later, an outdoor exercise
        // waits for ensureBackgroundLocation to call back before it starts.
        when (exerciseType) {
            "RX_EXERCISE_TREADMILL" -> {
                startExerciseByType(exerciseType)
            }
            "RX_EXERCISE_OUTDOOR" -> {
                if (SDK_INT >= Build.VERSION_CODES.Q) {
                    ensureBackgroundLocation(exerciseEntity) {
                        startExerciseByType(exerciseType)
                    }
                } else {
                    startExerciseByType(exerciseType)
                }
            }
        }
    }
}
