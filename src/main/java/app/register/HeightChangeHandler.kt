package app.register

import app.binding.AdditionalInfoBinding
import app.format.MeasureFormats.Formatter
import com.norvalia.repace.features.register.AdditionalInfoActivity
import java.math.BigDecimal
import kotlin.jvm.functions.Function1

/**
 * Applies a chosen height: shows it in the height field, stores it, revalidates the form, then
 * resets the email layout's top padding.
 */
class HeightChangeHandler(private val activity: AdditionalInfoActivity) : Function1<Double, Unit> {
    override fun invoke(value: Double) {
        val heightVal: Double = BigDecimal(value.toString()).toDouble()
        Formatter.setHeightText(AdditionalInfoActivity.bindingOf(activity).edtHeight, heightVal)
        activity.height = heightVal
        activity.validateInputs()
        (activity.getBinding() as AdditionalInfoBinding).run {
            emailLayout.setPadding(0, AdditionalInfoActivity.topPaddingOf(activity), 0, 0)
        }
    }
}
