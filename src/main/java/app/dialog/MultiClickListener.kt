/*
 * Routes clicks from two dialogs through one class, with the four loosely typed constructor slots
 * cast according to mode. In mode 0 they are the male, female and other radio buttons and the
 * GenderPickerDialog. In other modes they are the registration activity, a shared Calendar holder
 * and two date formats, used to open a DatePickerController for the birthday.
 */
package app.dialog

import android.view.KeyEvent
import android.view.View
import android.widget.RadioButton
import app.picker.DatePickedCallback
import app.register.BirthdayDateListener
import com.norvalia.repace.features.register.AdditionalInfoActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.jvm.internal.Ref

// Mode 0 confirms the gender dialog; any other mode opens the birthday picker
class MultiClickListener(val host: KeyEvent.Callback, val primary: Any?, val secondary: Any?, val tertiary: Any?, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
               // host is typed as KeyEvent.Callback, which View implements, so a RadioButton fits
               // this slot.
               val maleButton = this.host as (RadioButton)
               val femaleButton = this.primary as (RadioButton)
               val otherButton = this.secondary as (RadioButton)
               val genderDialog = this.tertiary as (GenderPickerDialog)
                // The shared dialog is dismissed before the result is reported.
                GenderPickerDialog.dialog?.dismiss()
                val gender: String
                val genderValue: Int
                if (maleButton.isChecked) {
                    gender = "male"
                    genderValue = 0
                } else if (femaleButton.isChecked) {
                    gender = "female"
                    genderValue = 1
                } else if (otherButton.isChecked) {
                    gender = "other"
                    genderValue = 2
                } else {
                    gender = "male"
                    genderValue = 0
                }
                genderDialog.onGenderSelected?.invoke(gender, genderValue)

            }
            else -> {
                val activity = this.host as (AdditionalInfoActivity)
                // The ObjectRef holder itself is passed to BirthdayDateListener, while the picker
                // starts from the Calendar it currently holds.
                val selectDate = this.primary as (Ref.ObjectRef<Calendar>)
                val formatDate = this.secondary as (SimpleDateFormat)
                val newFormat = this.tertiary as (SimpleDateFormat)
                DatePickerController(activity, selectDate.element, DatePickedCallback(BirthdayDateListener(selectDate, formatDate, newFormat, activity))).show()

            }
        }
    }
}
