/*
 * On a failed nickname request, greys the button with the disabled background, passing no text
 * color, and hands the failure to the activity's onApiError.
 */
package app.register

import com.norvalia.repace.R
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.features.register.NickNameActivity

class NickNameFailureHandler(private val receiver: NickNameActivity) : Function1<Failure, Unit> {
    override fun invoke(value: Failure) {
        with(receiver) {
            applyButtonStyle(textColor = null, background = R.drawable.btn_disable)
            onApiError(value)
        }
    }
}
