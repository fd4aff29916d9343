/*
 * Opens a wheel picker of weightOptions, labeled kg or lbs by unit system and seeded from the
 * cityEdit text, with WeightInputCallback writing the confirmed value.
 */
package app.profilesetting

import app.format.MeasureFormats
import com.norvalia.repace.features.profilesetting.ProfileSettingActivity
import com.norvalia.repace.model.WheelPickerModel
import adapters.WheelPickerAdapter
import app.dialog.WheelPickerDialog
import database.AppPreferences

class ShowWeightPickerAction(
    private val activity: ProfileSettingActivity
) : () -> Unit {
    override fun invoke() {
        val unit = if (AppPreferences.getUnitSystem() == "metric") "kg" else "lbs"
        val wheelPickerModel = WheelPickerModel(unit, activity.weightOptions)
        val adapter = WheelPickerAdapter(wheelPickerModel)
        adapter.unitType = "UNIT_TYPE_WEIGHT"
        val weightPicker = WheelPickerDialog(activity)
        weightPicker.setAdapter(adapter)
        // The unit suffix is stripped before parsing, so "70 kg" gives 70.0; text that still is
        // not a number throws NumberFormatException.
        var weight = activity.binding.cityEdit.text.toString().replace(" $unit", "").toDouble()
        if (unit == "kg") {
            if (weight == 0.0) weight = 60.0
        } else {
            // A zero lbs reading defaults to 132.3 and, like any lbs value, goes through
            // toKilograms before seeding the picker.
            if (weight == 0.0) weight = 132.3
            weight = MeasureFormats.Formatter.toKilograms(weight)
        }
        weightPicker.value = weight
        weightPicker.setOnConfirm(WeightInputCallback(activity, unit))
        weightPicker.show()
    }
}
