package loginui

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import app.binding.ActivityLoginBinding
import com.norvalia.repace.R
import com.norvalia.repace.features.login.LoginActivity

/**
 * Watches the password field: each edit gives its layout the selected look and re-checks whether
 * the login button may be enabled.
 */
class PasswordChangeListener(
    private val binding: ActivityLoginBinding,
    private val activity: LoginActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        binding.tlPassword.setBackgroundResource(R.drawable.edit_text_bg_select)
        binding.tlPassword.defaultHintTextColor =
            ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.colorTextHit))
    }

    override fun afterTextChanged(s: Editable?) {
        LoginActivity.updateLoginButton(activity)
    }
}
