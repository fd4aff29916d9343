/*
 * Applies a new weight to the additional-info screen. It shows the weight with its unit in
 * phoneInput, stores the parsed number on the activity, revalidates the inputs and resets
 * passwordLayout's top padding.
 */
package app.register

import com.norvalia.repace.features.register.AdditionalInfoActivity
import java.math.BigDecimal

class WeightChangeHandler(
    private val activity: AdditionalInfoActivity,
    private val unit: String
) : Function1<Double, Unit> {
    override fun invoke(weight: Double) {
        // toPlainString avoids scientific notation, so 1.0E-4 is shown as 0.0001.
        val weightText = BigDecimal(weight.toString()).toPlainString()
        AdditionalInfoActivity.bindingOf(activity).phoneInput.setText("$weightText $unit")
        activity.weight = weightText.toDouble()
        activity.validateInputs()
        AdditionalInfoActivity.bindingOf(activity).run {
            passwordLayout.setPadding(0, AdditionalInfoActivity.topPaddingOf(activity), 0, 0)
        }
    }
}
