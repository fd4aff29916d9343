/*
 * Keeps the views of a form rooted in a LinearLayout: a submit button, two LinearLayout sections,
 * a nested ToolbarBinding, a message TextView and two Material text fields. Each text field is
 * held both as its TextInputLayout wrapper and as its TextInputEditText. Values arrive only
 * through the constructor and stay fixed in final fields, and getRoot returns the LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding class for layout containing text inputs, a toolbar and a button.
 */
public final class TextInputFormBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final LinearLayout extraLayout;

    @NonNull
    public final LinearLayout formLayout;

    /**
     * The editable Material field. The text a user typed is read from here, while its outer
     * TextInputLayout is held separately in nameLayout.
     */
    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final ToolbarBinding toolbar;

    /**
     * The Material TextInputLayout wrapper. Error text for the field is shown through this object
     * with setError.
     */
    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextView messageText;

    /**
     * Takes ten arguments. nameInput and emailInput share a type, as do nameLayout and
     * emailLayout, so swapping either pair compiles but wires the wrong field.
     */
    public TextInputFormBinding(@NonNull final LinearLayout rootView,
            @NonNull final Button submitButton,
            @NonNull final LinearLayout extraLayout,
            @NonNull final LinearLayout formLayout,
            @NonNull final TextInputEditText nameInput,
            @NonNull final TextInputEditText emailInput,
            @NonNull final ToolbarBinding toolbar,
            @NonNull final TextInputLayout nameLayout,
            @NonNull final TextInputLayout emailLayout,
            @NonNull final TextView messageText) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.extraLayout = extraLayout;
        this.formLayout = formLayout;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.toolbar = toolbar;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
