/*
 * Watches a name field in ProfileSettingActivity and restyles its button after each edit. It uses
 * the primary text color and enabled background when the trimmed text is a valid name, and the
 * disabled pair otherwise. Only afterTextChanged does any work.
 */
package app.profilesetting;

import android.text.Editable;
import android.text.TextWatcher;

import app.format.MeasureFormats;

import com.norvalia.repace.R;
import com.norvalia.repace.features.profilesetting.ProfileSettingActivity;

public final class ProfileTextWatcher implements TextWatcher {
    public final ProfileSettingActivity activity;

    public ProfileTextWatcher(ProfileSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        Editable editable = s;
        // A null Editable leaves the button's current style untouched.
        if (editable != null) {
            // Surrounding whitespace is trimmed first, so "  abc " is checked as "abc".
            boolean isValidName = MeasureFormats.Formatter.isValidName(kotlin.text.StringsKt.trim(editable).toString());
            ProfileSettingActivity activity = this.activity;
            if (isValidName) {
                ProfileSettingActivity.applyButtonStyle(activity, R.color.colorTextPrimary, R.drawable.btn_enable);
            } else {
                ProfileSettingActivity.applyButtonStyle(activity, R.color.colorText, R.drawable.btn_disable);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {

    }
}
