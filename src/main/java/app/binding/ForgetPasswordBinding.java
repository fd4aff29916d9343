/*
 * Holds the password reset screen's views as public final fields, assigned once by the constructor
 * without lookup, and returns the LinearLayout root from getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_forget_password: the email field and the send button.
 */
public final class ForgetPasswordBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnSend;

    /**
     * edtEmail holds the typed text, while tlEmail is a Material TextInputLayout, the class that
     * offers setError and setHint for an input field; keep the two apart when reading input and
     * when showing a message.
     */
    @NonNull
    public final EditText edtEmail;

    @NonNull
    public final ToolbarBinding header;

    @NonNull
    public final TextInputLayout tlEmail;

    public ForgetPasswordBinding(@NonNull final LinearLayout rootView,
            @NonNull final Button btnSend,
            @NonNull final EditText edtEmail,
            @NonNull final ToolbarBinding header,
            @NonNull final TextInputLayout tlEmail) {
        this.rootView = rootView;
        this.btnSend = btnSend;
        this.edtEmail = edtEmail;
        this.header = header;
        this.tlEmail = tlEmail;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
