/*
 * Binds a toolbar layout rooted in a LinearLayout that holds an imvBack ImageView and a tvTitle
 * TextView. ButtonTextBinding, CoordinatorBinding and four more classes keep one of these as their
 * toolbar field. bind checks imvBack then tvTitle, throws NullPointerException with the resource
 * name of the first missing one, and otherwise builds the binding with variant 0. getRoot returns
 * the LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norvalia.repace.R;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for layout containing toolbar with text view and back button.
 */
public final class ToolbarBinding implements ViewBinding {
    // Which layout variant was bound; bind() always uses 0
    public final int variant;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public static ToolbarBinding bind(@NonNull final View rootView) {
        // findChildViewById yields null when no descendant has imvBack. The check below then fails
        // at bind time instead of later, when the field is used.
        final ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imvBack);
        if (backButton == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.imvBack);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        if (titleText == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.tvTitle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
        return new ToolbarBinding((LinearLayout) rootView, backButton, titleText, 0);
    }

    /**
     * Public and takes variant explicitly, so a caller can build a binding from views it already
     * holds with any variant number. getRoot treats every value alike.
     */
    public ToolbarBinding(@NonNull final LinearLayout rootView,
            @NonNull final ImageView backButton,
            @NonNull final TextView titleText,
            final int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        int variant = this.variant;
        LinearLayout rootView = this.rootView;
        switch (variant) {
            default:
                return rootView;
        }
    }
}
