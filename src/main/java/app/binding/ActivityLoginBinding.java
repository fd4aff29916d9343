/*
 * Holds the login screen's views as final fields that the constructor fills from views the caller
 * passes in, storing each as given with no lookup or null check; getRoot returns the outer
 * LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_login: email and password fields, the login button, the two social buttons and the forgotten-password link.
 */
public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnLogin;

    /**
     * The two social buttons are LinearLayouts, not Buttons, so they take clicks as plain views
     * through setOnClickListener.
     */
    @NonNull
    public final LinearLayout btnSocialFacebook;

    @NonNull
    public final LinearLayout btnSocialGoogle;

    @NonNull
    public final TextInputEditText edtEmail;

    @NonNull
    public final TextInputEditText edtPassword;

    /**
     * The toolbar's own binding rather than a view.
     */
    @NonNull
    public final ToolbarBinding header;

    /**
     * TextInputLayout is the Material container whose setError shows a message below its field;
     * tlEmail and tlPassword are kept as fields apart from the edit texts, so each can be reached
     * directly.
     */
    @NonNull
    public final TextInputLayout tlEmail;

    @NonNull
    public final TextInputLayout tlPassword;

    @NonNull
    public final TextView tvForgetPassword;

    public ActivityLoginBinding(@NonNull final LinearLayout rootView,
            @NonNull final Button btnLogin,
            @NonNull final LinearLayout btnSocialFacebook,
            @NonNull final LinearLayout btnSocialGoogle,
            @NonNull final TextInputEditText edtEmail,
            @NonNull final TextInputEditText edtPassword,
            @NonNull final ToolbarBinding header,
            @NonNull final TextInputLayout tlEmail,
            @NonNull final TextInputLayout tlPassword,
            @NonNull final TextView tvForgetPassword) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.btnSocialFacebook = btnSocialFacebook;
        this.btnSocialGoogle = btnSocialGoogle;
        this.edtEmail = edtEmail;
        this.edtPassword = edtPassword;
        this.header = header;
        this.tlEmail = tlEmail;
        this.tlPassword = tlPassword;
        this.tvForgetPassword = tvForgetPassword;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
