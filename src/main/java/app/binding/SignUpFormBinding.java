/*
 * Exposes the views of a sign-up form: name, email, phone and password inputs inside a fields
 * container, a submit button, an error label and the toolbar include. The constructor only stores
 * references; getRoot returns the outer LinearLayout.
 */
package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public final class SignUpFormBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final Button submitButton;

    public final LinearLayout fieldsContainer;

    public final EditText nameInput;

    public final EditText emailInput;

    public final EditText phoneInput;

    public final EditText passwordInput;

    /**
     * Named toolbarInclude, not headerInclude as in the sibling bindings, though the type is the
     * same ToolbarBinding.
     */
    public final ToolbarBinding toolbarInclude;

    /**
     * Only email and password have a TextInputLayout here; errors for name and phone need
     * EditText.setError or errorText.
     */
    public final TextInputLayout emailLayout;

    public final TextInputLayout passwordLayout;

    public final TextView errorText;

    public SignUpFormBinding(
            LinearLayout rootView,
            Button submitButton,
            LinearLayout fieldsContainer,
            EditText nameInput,
            EditText emailInput,
            EditText phoneInput,
            EditText passwordInput,
            ToolbarBinding toolbarInclude,
            TextInputLayout emailLayout,
            TextInputLayout passwordLayout,
            TextView errorText) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.fieldsContainer = fieldsContainer;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.passwordInput = passwordInput;
        this.toolbarInclude = toolbarInclude;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.errorText = errorText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
