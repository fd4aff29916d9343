/*
 * Holds one toggle's three text views (title, value and unit) under a ConstraintLayout root,
 * stored by the constructor without lookup; getRoot returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of layout_exercise_toggle, one measure toggle (ExerciseToggleLayout). */
public final class ExerciseToggleBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final TextView titleText;
    @NonNull public final TextView unitText;
    @NonNull public final TextView valueText;

    /**
     * All three text parameters are TextViews in the order title, unit, value, so passing value
     * before unit still compiles and silently swaps them.
     */
    public ExerciseToggleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull TextView unitText, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.unitText = unitText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
