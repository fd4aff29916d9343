/*
 * Builds a distance from the whole-number and fraction pickers and stores it in kilometres under
 * "DISTANCE". It then opens the completion screen for "free_exercise" and closes this activity
 * without an animation.
 */
package app.exercise.ui

import android.content.Intent
import java.util.Locale
import com.norvalia.repace.features.exercise.ExerciseCompleteActivity
import com.norvalia.repace.features.exercise.FreeExerciseDistanceActivity
import app.binding.ActivityFreeExerciseDistanceBinding
import database.AppPreferences
import util.roundValue
import helpers.prefs
import helpers.putDouble

class FreeDistanceCompleteAction(private val activity: FreeExerciseDistanceActivity) : () -> Unit {
    override fun invoke() {
        val binding = activity.binding as ActivityFreeExerciseDistanceBinding
        activity.distanceInput = binding.numberPicker.value.toString() + "." +
            String.format(Locale.ROOT, "%02d", binding.numberPickerUnder.value)
        val isImperial = AppPreferences.getUnitSystem() == "imperial"
        // Imperial input is in miles and is converted to kilometres before it is stored.
        val kmText = if (isImperial) (activity.distanceInput.toDouble() * 1.60934).roundValue().toString()
        else activity.distanceInput
        // Text that does not parse is stored as 0.0.
        val kmDouble = (kmText.toDoubleOrNull() ?: 0.0)
        prefs().putDouble("DISTANCE", kmDouble)
        val intent = Intent(activity, ExerciseCompleteActivity::class.java)
        // If the completion activity is already in the task, the activities above it are cleared
        // and that instance is reused.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("typeId", "free_exercise")
        activity.startActivity(intent)
        activity.finishWithoutAnimation()
    }
}
