package app.forgetpassword

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.norvalia.repace.R

/**
 * Styles the TextInputLayout around the focused field: the selected look while it has focus, the
 * plain look after. Kind 0 is the forgotten-password email field, kind 1 the nickname field; both
 * are styled the same way.
 */
class FocusChangeListener(
    private val context: Context,
    private val kind: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // The field sits inside its TextInputLayout, a few parents up.
        var parent = view.parent
        while (parent != null && parent !is TextInputLayout) {
            parent = parent.parent
        }
        val layout = parent as? TextInputLayout ?: return
        layout.setBackgroundResource(if (hasFocus) R.drawable.edit_text_bg_select else R.drawable.edit_text_bg)
        layout.defaultHintTextColor = ColorStateList.valueOf(
            ContextCompat.getColor(context, if (hasFocus) R.color.colorTextHit else R.color.colorText)
        )
    }
}
