/*
 * Holds the views of a profile edit form laid out in a ConstraintLayout: name, email and bio
 * inputs each paired with its TextInputLayout, a save button and the toolbar include. Nothing is
 * computed; the constructor stores references and getRoot returns the ConstraintLayout.
 */
package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class EditProfileBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Button saveButton;

    public final TextInputEditText nameEdit;

    public final TextInputLayout nameLayout;

    public final TextInputEditText emailEdit;

    public final TextInputLayout emailLayout;

    public final ToolbarBinding headerInclude;

    public final TextInputEditText bioEdit;

    public final TextInputLayout bioLayout;

    /**
     * Inputs and wrappers share two types, so swapping, say, nameEdit with emailEdit still
     * compiles; argument order must match what the caller passes.
     */
    public EditProfileBinding(
            ConstraintLayout rootView,
            Button saveButton,
            TextInputEditText nameEdit,
            TextInputLayout nameLayout,
            TextInputEditText emailEdit,
            TextInputLayout emailLayout,
            ToolbarBinding headerInclude,
            TextInputEditText bioEdit,
            TextInputLayout bioLayout) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.nameEdit = nameEdit;
        this.nameLayout = nameLayout;
        this.emailEdit = emailEdit;
        this.emailLayout = emailLayout;
        this.headerInclude = headerInclude;
        this.bioEdit = bioEdit;
        this.bioLayout = bioLayout;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
