/*
 * Opens the gender picker preset from the current cancelButton label, giving the dialog its title
 * and button strings, a dismiss action for cancel and GenderSelectedCallback to store the pick.
 */
package app.profilesetting

import app.dialog.GenderPickerDialog
import com.norvalia.repace.R
import com.norvalia.repace.features.profilesetting.ProfileSettingActivity
import java.util.Locale

class ShowGenderPickerAction(
    private val activity: ProfileSettingActivity
) : () -> Unit {
    override fun invoke() {
        val genderText = activity.binding.cancelButton.text.toString()
        if (genderText.isNotBlank()) {
            // The lowercased label maps to 0 if it equals the male string and to 1 if it equals
            // the female string; anything else maps to 2, and a blank label keeps the previous
            // index.
            activity.genderIndex = when (genderText.lowercase(Locale.getDefault())) {
                activity.getText(R.string.male) -> 0
                activity.getText(R.string.female) -> 1
                else -> 2
            }
        }
        val gender = activity.let { GenderPickerDialog(it) }
        gender.title = activity.getString(R.string.choose_gender)
        gender.okText = activity.getString(R.string.btn_ok)
        gender.cancelText = activity.getString(R.string.btn_cancel)
        gender.onCancel = DismissDialogAction(gender)
        gender.onGenderSelected = GenderSelectedCallback(activity)
        gender.showGender(activity.genderIndex)
    }
}
