/*
 * Handles each change of the confirm-password text by storing the trimmed value in the view model,
 * restyling the confirm layout and then revalidating.
 */
package app.profilesetting

import com.norvalia.repace.features.profilesetting.ChangePasswordActivity

class ConfirmPasswordCheck(
    private val activity: ChangePasswordActivity
) {
    operator fun invoke(it: CharSequence?) {
        val content: String? = it.toString().trim()
        activity.viewModel.confirmPassword = content
        activity.viewModel.run {
            // targetPassword is the value NewPasswordCheck stores from the new-password field.
            if (targetPassword == confirmPassword) {
                activity.setFocusStyle(activity.binding.nameLayout)
            } else {
                activity.setErrorStyle(activity.binding.nameLayout)
            }
            validatePasswords()
        }
    }
}
