/*
 * Gives typed references to the preference screen's views so callers need no findViewById calls.
 * inflate creates the layout with no parent and hands the root to the private constructor, which
 * looks up each view through find and wraps the included header in a ToolbarBinding. If any ID is
 * absent, the binding is never built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.ToolbarBinding;
import com.norvalia.repace.R;

/**
 * Binding of activity_preference: the header and, in menuLanguageSetting, the language, profile
 * disclosure and unit rows, each a spinner-like row with its value and arrow.
 */
public final class ActivityPreferenceBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ToolbarBinding header;
    @NonNull public final LinearLayout menuLanguageSetting;
    @NonNull public final LinearLayout llLanguageSetting;
    @NonNull public final ImageView imvLanguageSetting;
    @NonNull public final TextView tvValueLanguage;
    @NonNull public final LinearLayout llUnit;
    @NonNull public final ImageView imvUnit;
    @NonNull public final TextView tvValueUnit;
    @NonNull public final LinearLayout llProfile;
    @NonNull public final ImageView imvProfile;
    @NonNull public final TextView tvValueProfile;

    private ActivityPreferenceBinding(@NonNull View root) {
        // The layout's root must be a LinearLayout; any other root type throws ClassCastException
        // here, before any lookup runs.
        this.rootView = (LinearLayout) root;
        // find returns the root view of the included toolbar layout, and ToolbarBinding.bind
        // builds the nested binding from it.
        this.header = ToolbarBinding.bind(find(root, R.id.header));
        this.menuLanguageSetting = find(root, R.id.menuLanguageSetting);
        this.llLanguageSetting = find(root, R.id.llLanguageSetting);
        this.imvLanguageSetting = find(root, R.id.imvLanguageSetting);
        this.tvValueLanguage = find(root, R.id.tvValueLanguage);
        this.llUnit = find(root, R.id.llUnit);
        this.imvUnit = find(root, R.id.imvUnit);
        this.tvValueUnit = find(root, R.id.tvValueUnit);
        this.llProfile = find(root, R.id.llProfile);
        this.imvProfile = find(root, R.id.imvProfile);
        this.tvValueProfile = find(root, R.id.tvValueProfile);
    }

    /** A missing ID throws NullPointerException with its resource name. */
    private static <V extends View> V find(View root, int id) {
        // ViewBindings.findChildViewById searches the children of root, so the root view itself is
        // never returned for an ID.
        V view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @NonNull
    public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the returned tree is detached; the caller
        // must attach it, for example by passing getRoot() to setContentView.
        return new ActivityPreferenceBinding(inflater.inflate(R.layout.activity_preference, null, false));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
