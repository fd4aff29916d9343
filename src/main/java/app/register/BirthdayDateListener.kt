package app.register

import com.norvalia.repace.features.register.AdditionalInfoActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * Takes the date picked on the sign-up birthday picker: keeps it for the next opening, stores it
 * in formatDate's pattern and shows it in newFormat's pattern.
 */
class BirthdayDateListener(
    private val selectDate: Ref.ObjectRef<Calendar>,
    private val formatDate: SimpleDateFormat,
    private val newFormat: SimpleDateFormat,
    private val activity: AdditionalInfoActivity
) : (Calendar) -> Unit {
    override fun invoke(picked: Calendar) {
        selectDate.element = picked
        activity.birthday = formatDate.format(picked.time)
        activity.showBirthday(newFormat.format(picked.time))
        activity.validateInputs()
    }
}
