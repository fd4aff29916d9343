/*
 * Stores each trimmed new-password change as the target password, styles its layout by the format
 * rule and then revalidates.
 */
package app.profilesetting

import com.norvalia.repace.features.profilesetting.ChangePasswordActivity
import java.util.regex.Pattern

class NewPasswordCheck(
    private val activity: ChangePasswordActivity
) {
    operator fun invoke(it: CharSequence?) {
        val password: String? = it.toString().trim()
        activity.viewModel.targetPassword = password
        activity.run {
            // The rule requires 8 to 15 characters, at least one digit, one lowercase letter and
            // no whitespace; for example, "abc12345" passes and "abcdefgh" fails.
            val passwordPattern = "^(?=.*[0-9])(?=.*[a-z])(?=\\S+$).{8,15}"
            val p = Pattern.compile(passwordPattern)
            val m = p.matcher(password)
            if (m.matches()) {
                setFocusStyle(binding.bioLayout)
            } else {
                setErrorStyle(binding.bioLayout)
            }
            viewModel.validatePasswords()
        }
    }
}
