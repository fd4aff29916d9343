package loginui

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.ActivityLoginBinding
import com.norvalia.repace.R
import com.norvalia.repace.features.login.LoginActivity

/**
 * Kind 0 styles the email layout, any other kind the password layout: the selected look while its
 * field has focus, the plain look after.
 */
class FocusChangeListener(
    private val binding: ActivityLoginBinding,
    private val activity: LoginActivity,
    private val kind: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val layout = if (kind == 0) binding.tlEmail else binding.tlPassword
        layout.setBackgroundResource(if (hasFocus) R.drawable.edit_text_bg_select else R.drawable.edit_text_bg)
        layout.defaultHintTextColor = ColorStateList.valueOf(
            ContextCompat.getColor(activity, if (hasFocus) R.color.colorTextHit else R.color.colorText)
        )
    }
}
