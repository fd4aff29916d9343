/*
 * Holds typed references to the views of a header row whose root is a LinearLayout. bind() looks
 * up each required child by id in one fixed order and hands them to the constructor, and getRoot()
 * returns the root for ViewBinding callers. If a child cannot be found, the bind stops with an
 * exception, so a binding never holds a null view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvalia.repace.R;

/** Binding of layout_toolbar_bell: back, title, narration bell and the map buttons. */
public final class ExerciseHeaderBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView backButton;
    @NonNull public final TextView titleText;
    @NonNull public final ImageView imvBell;
    @NonNull public final ImageView mapButton;
    @NonNull public final ImageView mapResetButton;

    public ExerciseHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
            @NonNull TextView titleText, @NonNull ImageView imvBell, @NonNull ImageView mapButton,
            @NonNull ImageView mapResetButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
        this.imvBell = imvBell;
        this.mapButton = mapButton;
        this.mapResetButton = mapResetButton;
    }

    @NonNull
    public static ExerciseHeaderBinding bind(@NonNull View rootView) {
        // The order here fixes the array slots read below: 0 back button, 1 title, 2 bell, 3 map
        // button, 4 map reset button. Reordering this list without changing the constructor call
        // swaps views.
        int[] ids = {R.id.imvBack, R.id.tvTitle, R.id.imvBell, R.id.map_button, R.id.map_reset_button};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The casts assume the root is the LinearLayout itself and each id names a view of the
        // cast type; otherwise this throws ClassCastException.
        return new ExerciseHeaderBinding((LinearLayout) rootView, (ImageView) views[0], (TextView) views[1],
                (ImageView) views[2], (ImageView) views[3], (ImageView) views[4]);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
