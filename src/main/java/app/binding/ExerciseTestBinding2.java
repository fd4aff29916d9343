/*
 * One class serves three layouts, told apart by the variant field. inflate builds variant 0 from
 * activity_exercise_test with its nav_host_fragment FrameLayout, bindTitle builds variant 2 around
 * a tvTitle TextView, and bindLineChart builds variant 3 around an smo2_line_chart LineChart. Each
 * factory stores its single required child in childView and its root in rootView. getRoot returns
 * the LinearLayout root of variant 2 directly and sends every other variant through
 * getConstraintRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.norvalia.repace.R;
import androidx.viewbinding.ViewBindings;

public final class ExerciseTestBinding2 implements ViewBinding {
    // Which layout is bound: 0 exercise test screen, 2 title layout, 3 line chart layout
    public final int variant;

    @NonNull
    public final ViewGroup rootView;

    @NonNull
    public final View childView;

    /**
     * Fails with NullPointerException naming tvTitle when no descendant of rootView has that ID.
     */
    @NonNull
    public static ExerciseTestBinding2 bindTitle(@NonNull final View rootView) {
        final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        if (titleText == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.tvTitle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Casts the root to LinearLayout, so bindTitle throws ClassCastException for any other
        // root type.
        return new ExerciseTestBinding2(2, titleText, (LinearLayout) rootView);
    }

    @NonNull
    public static ExerciseTestBinding2 bindLineChart(@NonNull final View rootView) {
        final LineChart chart = (LineChart) ViewBindings.findChildViewById(rootView, R.id.smo2_line_chart);
        if (chart == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.smo2_line_chart);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Casts the root to ConstraintLayout, so the given view must be one.
        return new ExerciseTestBinding2(3, chart, (ConstraintLayout) rootView);
    }

    @NonNull
    public static ExerciseTestBinding2 inflate(@NonNull final LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the returned root is detached and the
        // caller has to attach it. Layout parameters from the XML root are not resolved against a
        // parent here.
        final View root = inflater.inflate(R.layout.activity_exercise_test, null, false);
        final FrameLayout navHostFragment = (FrameLayout) ViewBindings.findChildViewById(root, R.id.nav_host_fragment);
        if (navHostFragment == null) {
            final String missingId = root.getResources().getResourceName(R.id.nav_host_fragment);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ExerciseTestBinding2(0, navHostFragment, (ConstraintLayout) root);
    }

    /**
     * Every branch casts to ConstraintLayout, so this is only valid when the root was created as
     * one, as in variants 0 and 3. A variant-2 LinearLayout root would throw ClassCastException
     * here.
     */
    @NonNull
    public final ConstraintLayout getConstraintRoot() {
        int variant = this.variant;
        ViewGroup rootView = this.rootView;
        switch (variant) {
            case 0:
                return (ConstraintLayout) rootView;
            case 1:
                return (ConstraintLayout) rootView;
            default:
                return (ConstraintLayout) rootView;
        }
    }

    @Override
    @NonNull
    public final View getRoot() {
        switch (variant) {
            case 0:
                return getConstraintRoot();
            case 1:
                return getConstraintRoot();
            // Variant 2 is the only factory-produced form with a LinearLayout root, so it bypasses
            // getConstraintRoot.
            case 2:
                return (LinearLayout) rootView;
            default:
                return getConstraintRoot();
        }
    }

    /**
     * Argument order is variant, child, root, the reverse of the field order. The factories pass
     * the constants 0, 2 and 3.
     */
    public ExerciseTestBinding2(final int variant, @NonNull final View childView,
            @NonNull final ViewGroup rootView) {
        this.variant = variant;
        this.rootView = rootView;
        this.childView = childView;
    }
}
