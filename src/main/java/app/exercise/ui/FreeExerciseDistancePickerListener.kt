/*
 * Turns on the activity's total-distance control whenever either of its two number pickers is
 * non-zero: pickerId 0 pairs the new value with numberPickerUnder, and any other id pairs it with
 * numberPicker.
 */
package app.exercise.ui

import android.widget.NumberPicker
import com.norvalia.repace.features.exercise.FreeExerciseDistanceActivity

class FreeExerciseDistancePickerListener(
    val activity: FreeExerciseDistanceActivity,
    val pickerId: Int
) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        when (pickerId) {
            0 -> {
                val binding = activity.binding
                // For example, newVal 0 with numberPickerUnder at 2 still enables the control.
                val enabled = newVal != 0 || binding.numberPickerUnder.getValue() != 0
                activity.updateTotalDistanceState(enabled)
            }
            else -> {
                val binding = activity.binding
                val enabled = newVal != 0 || binding.numberPicker.getValue() != 0
                activity.updateTotalDistanceState(enabled)
            }
        }
    }
}
