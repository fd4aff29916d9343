/*
 * Applies a new height to the additional-info screen. It writes the formatted height into the
 * binding's emailInput field, stores the value on the activity, revalidates the inputs and resets
 * emailLayout's top padding.
 */
package app.register

import app.format.MeasureFormats.Formatter
import com.norvalia.repace.features.register.AdditionalInfoActivity
import java.math.BigDecimal

class HeightChangeHandler(private val activity: AdditionalInfoActivity) : Function1<Double, Unit> {
    override fun invoke(value: Double) {
        val heightVal: Double = BigDecimal(value.toString()).toDouble()
        Formatter.setHeightText(AdditionalInfoActivity.bindingOf(activity).emailInput, heightVal)
        activity.height = heightVal
        activity.validateInputs()
        AdditionalInfoActivity.bindingOf(activity).run {
            emailLayout.setPadding(0, AdditionalInfoActivity.topPaddingOf(activity), 0, 0)
        }
    }
}
