/*
 * Handles a height from the picker by writing formatted text into phoneEdit through
 * MeasureFormats.Formatter.setHeightText and storing the same number in activity.height.
 */
package app.profilesetting

import app.format.MeasureFormats
import com.norvalia.repace.features.profilesetting.ProfileSettingActivity

class HeightChangedCallback(private val activity: ProfileSettingActivity) : (Double) -> Unit {
    override fun invoke(height: Double) {
        val bigDecimal = height.toBigDecimal()
        val textView = activity.binding.phoneEdit
        MeasureFormats.Formatter.setHeightText(textView, bigDecimal.toDouble())
        activity.height = bigDecimal.toDouble()
    }
}
