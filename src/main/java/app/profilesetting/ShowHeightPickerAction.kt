/*
 * Opens a height picker whose form depends on the stored unit system. Metric shows a wheel of
 * heightOptions in cm, seeded from the phoneEdit text, and HeightInputCallback writes the
 * confirmed value. Any other system builds an integer wheel from the same options and a
 * HeightPickerDialog with integer and fraction parts, seeded from activity.height, and
 * HeightChangedCallback writes each change.
 */
package app.profilesetting

import app.format.MeasureFormats
import com.norvalia.repace.features.profilesetting.ProfileSettingActivity
import com.norvalia.repace.model.WheelPickerModel
import adapters.NumberWheelAdapter
import adapters.WheelPickerAdapter
import app.dialog.HeightPickerDialog
import app.dialog.WheelPickerDialog
import database.AppPreferences

class ShowHeightPickerAction(
    private val activity: ProfileSettingActivity
) : () -> Unit {
    override fun invoke() {
        val unit = when (AppPreferences.getUnitSystem()) {
            "metric" -> "cm"
            else -> "in"
        }
        val wheelPickerModel = WheelPickerModel(unit, activity.heightOptions)
        val unitSystem = AppPreferences.getUnitSystem()
        if (unitSystem == "metric") {
            val adapter = WheelPickerAdapter(wheelPickerModel)
            adapter.unitType = "UNIT_TYPE_HEIGHT"
            val heightPicker = WheelPickerDialog(activity)
            heightPicker.setAdapter(adapter)
            // An empty phoneEdit seeds 170.0; otherwise the " cm" suffix is stripped before
            // parsing, so "170 cm" gives 170.0.
            heightPicker.value = if (activity.binding.phoneEdit.text
                    .isNullOrEmpty()
            ) 170.0
            else activity.binding.phoneEdit.text.toString().replace(" $unit", "").toDouble()
            heightPicker.show()
            heightPicker.setOnConfirm(HeightInputCallback(activity, unit))
        } else {
            val heightList = mutableListOf<Int>()
            activity.heightOptions.map {
                heightList.add(
                    when (AppPreferences.getUnitSystem()) {
                        "metric" -> it
                        else -> {
                            // Each option is scaled by 0.032808 and then truncated by toInt, so
                            // 170 becomes 5.577 and then 5.
                            it * 0.032808
                        }
                    }.toInt()
                )
            }
            // toSet drops the repeated integers that neighbouring options truncate to, keeping
            // first-seen order.
            val adapter = NumberWheelAdapter(0, heightList.toSet().toList())
            val height = MeasureFormats.Formatter.convertHeight(
                if (activity.height==0.0) 170.0 else activity.height
            )
            val heightPicker = HeightPickerDialog(activity)
            heightPicker.setAdapter(adapter)
            // If roundHeight returns 12 for the fraction of, say, 5.99, the integer part is raised
            // and the fraction reset, so the picker shows 6 and 0 rather than 5 and 12.
            if (MeasureFormats.Formatter.roundHeight(height - height.toInt()) == 12) {
                heightPicker.integerPart = height.toInt() + 1
                heightPicker.fractionPart = 0
            } else {
                heightPicker.integerPart = height.toInt()
                heightPicker.fractionPart =
                    MeasureFormats.Formatter.roundHeight(height - height.toInt())
            }
            heightPicker.show()
            heightPicker.setOnChanged(HeightChangedCallback(activity))
        }
    }
}
