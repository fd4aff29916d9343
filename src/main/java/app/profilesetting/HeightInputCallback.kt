/*
 * Shows a confirmed height in phoneEdit as decimal text followed by the unit, and stores the
 * number in activity.height.
 */
package app.profilesetting

import com.norvalia.repace.features.profilesetting.ProfileSettingActivity

class HeightInputCallback(
    private val activity: ProfileSettingActivity,
    private val unit: String
) : (Double) -> Unit {
    override fun invoke(height: Double) {
        val bigDecimal = height.toBigDecimal()
        // toPlainString keeps exponent notation out of the text, so 170.5 with cm shows "170.5
        // cm".
        var percentWithCorrectDecimal = bigDecimal.toPlainString()
        percentWithCorrectDecimal = "$percentWithCorrectDecimal $unit"
        activity.binding.phoneEdit.setText(percentWithCorrectDecimal)
        activity.height = bigDecimal.toDouble()
    }
}
