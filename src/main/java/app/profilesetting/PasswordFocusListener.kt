/*
 * Focus listener for the password fields of the change-password screen, where type chooses the
 * layout and field it handles. Gaining focus adds top padding and applies the focus style. Losing
 * focus checks the same format rule as NewPasswordCheck and applies the error style if the rule
 * fails.
 */
package app.profilesetting

import android.view.View
import com.norvalia.repace.features.profilesetting.ChangePasswordActivity
import java.util.regex.Pattern

/**
 * 비밀번호 입력란 포커스 변경 처리.
 * type: 0 현재 비밀번호, 1 새 비밀번호, 그 외 비밀번호 확인.
 */
class PasswordFocusListener(
    private val activity: ChangePasswordActivity,
    private val type: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        activity.binding.run {
            val (layout, edit) = when (type) {
                0 -> emailLayout to emailEdit
                1 -> bioLayout to bioEdit
                else -> nameLayout to nameEdit
            }
            if (hasFocus) {
                layout.setPadding(0, activity.dpToPx(5), 0, 0)
                activity.setFocusStyle(layout)
            } else {
                val password: String? = edit.text.toString().trim()
                val passwordPattern = "^(?=.*[0-9])(?=.*[a-z])(?=\\S+$).{8,15}"
                val p = Pattern.compile(passwordPattern)
                val m = p.matcher(password)
                // A valid value on focus loss leaves the style and padding as they were.
                if (!m.matches()) {
                    // For example, an invalid non-empty field keeps 5dp of top padding, while an
                    // empty one drops to 0dp.
                    if (edit.text.toString().length > 0) {
                        layout.setPadding(0, activity.dpToPx(5), 0, 0)
                    } else {
                        layout.setPadding(0, activity.dpToPx(0), 0, 0)
                    }
                    activity.setErrorStyle(layout)
                }
            }
            // The hint is enabled only while the field is focused or holds text.
            layout.isHintEnabled = hasFocus || !edit.text.isNullOrEmpty()
        }
    }
}
