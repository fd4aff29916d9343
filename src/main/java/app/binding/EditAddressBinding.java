/*
 * Exposes the views of an address form: street, city and zip inputs each wrapped in a Material
 * TextInputLayout, a default-address checkbox, a save button and an error label, under the shared
 * toolbar include. The constructor keeps each reference unchanged and getRoot returns the outer
 * LinearLayout.
 */
package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class EditAddressBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final Button saveButton;

    public final LinearLayout streetContainer;

    public final LinearLayout cityContainer;

    public final CheckBox defaultCheck;

    /**
     * Text is read from the edit field, while a field's error message belongs on its
     * TextInputLayout, e.g. streetLayout.setError, which draws the message under the input.
     */
    public final TextInputEditText streetEdit;

    public final TextInputEditText cityEdit;

    public final TextInputEditText zipEdit;

    public final ToolbarBinding headerInclude;

    public final TextInputLayout streetLayout;

    public final TextInputLayout cityLayout;

    public final TextInputLayout zipLayout;

    /**
     * A separate label outside the three TextInputLayouts, so a message can be shown without
     * attaching it to one field.
     */
    public final TextView errorText;

    public EditAddressBinding(
            LinearLayout rootView,
            Button saveButton,
            LinearLayout streetContainer,
            LinearLayout cityContainer,
            CheckBox defaultCheck,
            TextInputEditText streetEdit,
            TextInputEditText cityEdit,
            TextInputEditText zipEdit,
            ToolbarBinding headerInclude,
            TextInputLayout streetLayout,
            TextInputLayout cityLayout,
            TextInputLayout zipLayout,
            TextView errorText) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.streetContainer = streetContainer;
        this.cityContainer = cityContainer;
        this.defaultCheck = defaultCheck;
        this.streetEdit = streetEdit;
        this.cityEdit = cityEdit;
        this.zipEdit = zipEdit;
        this.headerInclude = headerInclude;
        this.streetLayout = streetLayout;
        this.cityLayout = cityLayout;
        this.zipLayout = zipLayout;
        this.errorText = errorText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
