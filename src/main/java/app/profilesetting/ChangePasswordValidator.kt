/*
 * Validates a typed password: the trimmed text goes to the view model, bioLayout gets focus or
 * error styling by whether it matches, then the view model compares the passwords.
 */
package app.profilesetting

import com.norvalia.repace.features.profilesetting.ChangePasswordActivity
import java.util.regex.Pattern

class ChangePasswordValidator(
    private val input: CharSequence?,
    private val activity: ChangePasswordActivity
) {
    fun validate() {
        val password = input.toString().trim()
        activity.viewModel.password = password
        // at least one digit and one lowercase letter, no whitespace, 8 to 15 characters
        val passwordPattern = Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=\\S+$).{8,15}")
        // matches() tests the whole string, so "abc12345" passes but any 16-character password
        // fails.
        val matches = passwordPattern.matcher(password).matches()
        if (matches) activity.setFocusStyle(activity.binding.bioLayout) else activity.setErrorStyle(activity.binding.bioLayout)
        activity.viewModel.validatePasswords()
    }
}
