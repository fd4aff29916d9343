/*
 * Shows a confirmed weight in cityEdit as decimal text followed by the unit, and stores the number
 * in activity.weight.
 */
package app.profilesetting

import com.norvalia.repace.features.profilesetting.ProfileSettingActivity

class WeightInputCallback(
    private val activity: ProfileSettingActivity,
    private val unit: String
) : (Double) -> Unit {
    override fun invoke(weight: Double) {
        val bigDecimal = weight.toBigDecimal()
        // toPlainString keeps exponent notation out of the text, so 65.5 with kg shows "65.5 kg".
        var percentWithCorrectDecimal = bigDecimal.toPlainString()
        percentWithCorrectDecimal = "$percentWithCorrectDecimal $unit"
        activity.binding.cityEdit.setText(percentWithCorrectDecimal)
        activity.weight = bigDecimal.toDouble()
    }
}
