/*
 * Binds a map screen toolbar rooted in a LinearLayout, with four ImageView buttons and a title
 * TextView. bind looks up each child by resource ID in a fixed order and throws
 * NullPointerException carrying the resource name of the first missing one. Otherwise it passes
 * the views to the constructor, which stores them in final fields, and getRoot returns the
 * LinearLayout.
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

public final class MapToolbarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView narrationButton;

    @NonNull
    public final ImageView mapButton;

    @NonNull
    public final ImageView mapResetButton;

    @NonNull
    public final TextView titleText;

    /**
     * Public, so a caller that already holds the five views can skip the lookups in bind. Nothing
     * is checked here.
     */
    public MapToolbarBinding(@NonNull final LinearLayout rootView,
            @NonNull final ImageView backButton,
            @NonNull final ImageView narrationButton,
            @NonNull final ImageView mapButton,
            @NonNull final ImageView mapResetButton,
            @NonNull final TextView titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.narrationButton = narrationButton;
        this.mapButton = mapButton;
        this.mapResetButton = mapResetButton;
        this.titleText = titleText;
    }

    /**
     * Lookup order is imvBack, imvNarration, map_button, map_reset_button, tvTitle. If both
     * imvBack and tvTitle are absent, the message names imvBack, because the first failure ends
     * the method.
     */
    @NonNull
    public static MapToolbarBinding bind(@NonNull final View rootView) {
        // findChildViewById returns null when no descendant of rootView has this ID. A view with
        // the ID but of another class makes the ImageView cast throw ClassCastException instead.
        final ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imvBack);
        if (backButton == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.imvBack);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ImageView narrationButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imvNarration);
        if (narrationButton == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.imvNarration);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Same null check and message pattern as the lookups above, applied to map_button.
        final ImageView mapButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.map_button);
        if (mapButton == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.map_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ImageView mapResetButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.map_reset_button);
        if (mapResetButton == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.map_reset_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        if (titleText == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.tvTitle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires rootView itself to be a LinearLayout. Any other root type throws
        // ClassCastException even after all five lookups have succeeded.
        return new MapToolbarBinding((LinearLayout) rootView, backButton, narrationButton, mapButton,
                mapResetButton, titleText);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
