/*
 * Restyles the email field and send button of a ForgetPasswordActivity. It casts the activity's
 * binding to ForgetPasswordBinding on every call. Each change first resets the email layout's
 * background and hint colour. When the edit is complete, the send button is enabled or disabled to
 * match whether the field holds any text.
 */
package app.forgetpassword;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import app.binding.ForgetPasswordBinding;
import com.norvalia.repace.R;
import com.norvalia.repace.features.forgetPassword.ForgetPasswordActivity;

/**
 * A {@link TextWatcher} that enables the button of the forget password screen once input is entered.
 */
public final class ForgetPasswordTextWatcher implements TextWatcher {
    public final ForgetPasswordActivity activity;
    public ForgetPasswordTextWatcher(ForgetPasswordActivity forgetPasswordActivity) {
        this.activity = forgetPasswordActivity;
    }


    @Override
    public final void afterTextChanged(Editable editable) {
        ForgetPasswordActivity forgetPasswordActivity = this.activity;
        ForgetPasswordBinding binding = (ForgetPasswordBinding) forgetPasswordActivity.getBinding();
        Editable text = binding.edtEmail.getText();
        boolean hasText = true;
        Button button = binding.btnSend;
        // Only an empty field (length 0) disables the button. A single space already counts as
        // text.
        if (text.toString().length() <= 0) {
            hasText = false;
        }
        if (hasText) {
            button.setEnabled(true);
            button.setTextColor(ContextCompat.getColor(forgetPasswordActivity, R.color.colorTextPrimary));
            button.setBackgroundResource(R.drawable.btn_enable);
            // Returning here stops the disabled styling below from overriding the enabled styling.
            return;
        }
        button.setEnabled(false);
        button.setBackgroundResource(R.drawable.btn_disable);
        button.setTextColor(ContextCompat.getColor(forgetPasswordActivity, R.color.colorText));
    }

    /**
     * Required by TextWatcher; nothing needs to happen before a change.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Runs on every keystroke, so the selected background and hint colour are applied again even
     * when they are already set.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        ForgetPasswordActivity forgetPasswordActivity = this.activity;
        ((ForgetPasswordBinding) forgetPasswordActivity.getBinding()).tlEmail.setBackgroundResource(R.drawable.edit_text_bg_select);
        ((ForgetPasswordBinding) forgetPasswordActivity.getBinding()).tlEmail.setDefaultHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(forgetPasswordActivity, R.color.colorTextHit)));
    }
}
