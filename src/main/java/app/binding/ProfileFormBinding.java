/*
 * Holds the views of a profile form: an avatar in its container, name and email labels, first
 * name, last name, phone, address and city fields, save and cancel buttons, an error label and the
 * toolbar include. Unlike the address and profile edit forms, the inputs are plain EditText with
 * no TextInputLayout, so field errors go through EditText.setError or errorText. The constructor
 * only stores references; getRoot returns the outer LinearLayout.
 */
package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileFormBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final Button saveButton;

    public final TextView nameLabel;

    /**
     * The CircleImageView library supports only the CENTER_CROP scale type and throws
     * IllegalArgumentException for others, so do not set a different scaleType on it.
     */
    public final CircleImageView avatarImage;

    public final ConstraintLayout avatarContainer;

    public final TextView emailLabel;

    public final EditText firstNameEdit;

    public final EditText lastNameEdit;

    public final Button cancelButton;

    public final EditText phoneEdit;

    public final EditText addressEdit;

    public final EditText cityEdit;

    public final ToolbarBinding headerInclude;

    public final TextView errorText;

    public ProfileFormBinding(
            LinearLayout rootView,
            Button saveButton,
            TextView nameLabel,
            CircleImageView avatarImage,
            ConstraintLayout avatarContainer,
            TextView emailLabel,
            EditText firstNameEdit,
            EditText lastNameEdit,
            Button cancelButton,
            EditText phoneEdit,
            EditText addressEdit,
            EditText cityEdit,
            ToolbarBinding headerInclude,
            TextView errorText) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.nameLabel = nameLabel;
        this.avatarImage = avatarImage;
        this.avatarContainer = avatarContainer;
        this.emailLabel = emailLabel;
        this.firstNameEdit = firstNameEdit;
        this.lastNameEdit = lastNameEdit;
        this.cancelButton = cancelButton;
        this.phoneEdit = phoneEdit;
        this.addressEdit = addressEdit;
        this.cityEdit = cityEdit;
        this.headerInclude = headerInclude;
        this.errorText = errorText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
