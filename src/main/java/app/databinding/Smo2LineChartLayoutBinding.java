/*
 * Wraps a layout whose root is a ConstraintLayout holding one LineChart, so callers reach the
 * chart as a typed field. bind() finds the chart by id and throws if it is absent, and getRoot()
 * returns the root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.norvalia.repace.R;

/** Binding of layout_smo2_line_chart, the live SmO2 chart of the running screens. */
public final class Smo2LineChartLayoutBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final LineChart smo2LineChart;

    public Smo2LineChartLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LineChart smo2LineChart) {
        this.rootView = rootView;
        this.smo2LineChart = smo2LineChart;
    }

    @NonNull
    public static Smo2LineChartLayoutBinding bind(@NonNull View rootView) {
        LineChart chart = ViewBindings.findChildViewById(rootView, R.id.smo2_line_chart);
        if (chart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.smo2_line_chart));
        }
        // The cast assumes the given root is the ConstraintLayout itself; any other root type
        // fails here with a ClassCastException.
        return new Smo2LineChartLayoutBinding((ConstraintLayout) rootView, chart);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
