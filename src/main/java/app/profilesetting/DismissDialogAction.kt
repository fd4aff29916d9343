/*
 * A no-argument callback that dismisses the gender picker it was given.
 */
package app.profilesetting

import app.dialog.GenderPickerDialog

class DismissDialogAction(
    private val genderPicker: GenderPickerDialog
) : () -> Unit {
    override fun invoke() {
        genderPicker.dismiss()
    }
}
