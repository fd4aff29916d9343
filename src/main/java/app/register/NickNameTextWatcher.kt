/*
 * Watches the sign-up nickname field: every change highlights its input layout, and after each
 * edit the activity's checked flag is cleared and the button's label and style are reset from the
 * current text.
 */
package app.register

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import app.format.MeasureFormats
import com.norvalia.repace.R
import com.norvalia.repace.features.register.NickNameActivity

/**
 * Any edit invalidates an earlier availability check: the button goes back to checking, enabled
 * only while the name is valid.
 */
class NickNameTextWatcher(private val activity: NickNameActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Runs on every change, whatever the text, so the layout keeps its focused look while
        // typing.
        activity.binding.tlNickname.setBackgroundResource(R.drawable.edit_text_bg_select)
        activity.binding.tlNickname.defaultHintTextColor =
            ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.colorTextHit))
    }

    override fun afterTextChanged(s: Editable?) {
        activity.initialized = false
        activity.binding.btnNickname.setText(R.string.btn_check_nickname)
        // Validity is judged on the whole current text; a null Editable is passed on as null.
        if (MeasureFormats.Formatter.isValidName(s?.toString())) {
            activity.applyButtonStyle(R.color.colorTextPrimary, R.drawable.btn_enable)
        } else {
            activity.applyButtonStyle(R.color.colorText, R.drawable.btn_disable)
        }
    }
}
