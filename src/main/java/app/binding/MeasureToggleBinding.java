/*
 * Binds four ExerciseToggleLayout views (center, left, right, top) under a ConstraintLayout root.
 * bind and bindSecondary perform the same four lookups in the same order, each throwing
 * NullPointerException with the resource name of the first missing ID. They differ only in the
 * variant they record: 0 from bind, 1 from bindSecondary. getRoot returns the same
 * ConstraintLayout whatever the variant, so the value matters only to callers that read the field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvalia.repace.R;
import com.norvalia.repace.common.customview.ExerciseToggleLayout;
import androidx.viewbinding.ViewBindings;

public final class MeasureToggleBinding implements ViewBinding {
    // Which of the two layouts sharing these views was bound (0 or 1)
    public final int variant;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ExerciseToggleLayout centerToggle;

    @NonNull
    public final ExerciseToggleLayout leftToggle;

    @NonNull
    public final ExerciseToggleLayout rightToggle;

    @NonNull
    public final ExerciseToggleLayout topToggle;

    /**
     * Unlike the factories, this constructor takes variant as its last argument and accepts any
     * int. It performs no lookups and does not check the views.
     */
    public MeasureToggleBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ExerciseToggleLayout centerToggle,
            @NonNull final ExerciseToggleLayout leftToggle,
            @NonNull final ExerciseToggleLayout rightToggle,
            @NonNull final ExerciseToggleLayout topToggle,
            final int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.centerToggle = centerToggle;
        this.leftToggle = leftToggle;
        this.rightToggle = rightToggle;
        this.topToggle = topToggle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        int variant = this.variant;
        ConstraintLayout rootView = this.rootView;
        // Only a default branch exists, so every variant returns the one ConstraintLayout.
        switch (variant) {
            default:
                return rootView;
        }
    }

    /**
     * Checks run in the order center_measure_toggle, left_measure_toggle, right_measure_toggle,
     * top_measure_toggle. When left and top are both missing, the exception names left and top is
     * never searched.
     */
    @NonNull
    public static MeasureToggleBinding bind(@NonNull final View rootView) {
        // findChildViewById returns null when no descendant carries the ID. If the view exists but
        // is not an ExerciseToggleLayout, the cast throws ClassCastException rather than the
        // NullPointerException below.
        final ExerciseToggleLayout centerToggle = (ExerciseToggleLayout) ViewBindings.findChildViewById(rootView, R.id.center_measure_toggle);
        if (centerToggle == null) {
            // getResourceName converts the numeric ID into its package:type/name form for the
            // message, and it is called only on this failure path.
            final String missingId = rootView.getResources().getResourceName(R.id.center_measure_toggle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ExerciseToggleLayout leftToggle = (ExerciseToggleLayout) ViewBindings.findChildViewById(rootView, R.id.left_measure_toggle);
        if (leftToggle == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.left_measure_toggle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ExerciseToggleLayout rightToggle = (ExerciseToggleLayout) ViewBindings.findChildViewById(rootView, R.id.right_measure_toggle);
        if (rightToggle == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.right_measure_toggle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ExerciseToggleLayout topToggle = (ExerciseToggleLayout) ViewBindings.findChildViewById(rootView, R.id.top_measure_toggle);
        if (topToggle == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.top_measure_toggle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Casting rootView requires it to be a ConstraintLayout. The trailing 0 marks this as the
        // primary form.
        return new MeasureToggleBinding((ConstraintLayout) rootView, centerToggle, leftToggle, rightToggle, topToggle, 0);
    }

    /**
     * Uses the same IDs in the same order as bind, so a layout that passes one passes the other.
     * Only the stored variant differs.
     */
    @NonNull
    public static MeasureToggleBinding bindSecondary(@NonNull final View rootView) {
        final ExerciseToggleLayout centerToggle = (ExerciseToggleLayout) ViewBindings.findChildViewById(rootView, R.id.center_measure_toggle);
        if (centerToggle == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.center_measure_toggle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ExerciseToggleLayout leftToggle = (ExerciseToggleLayout) ViewBindings.findChildViewById(rootView, R.id.left_measure_toggle);
        if (leftToggle == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.left_measure_toggle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ExerciseToggleLayout rightToggle = (ExerciseToggleLayout) ViewBindings.findChildViewById(rootView, R.id.right_measure_toggle);
        if (rightToggle == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.right_measure_toggle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ExerciseToggleLayout topToggle = (ExerciseToggleLayout) ViewBindings.findChildViewById(rootView, R.id.top_measure_toggle);
        if (topToggle == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.top_measure_toggle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Stores variant 1. getRoot ignores it, so the two forms behave alike apart from this
        // field.
        return new MeasureToggleBinding((ConstraintLayout) rootView, centerToggle, leftToggle, rightToggle, topToggle, 1);
    }
}
