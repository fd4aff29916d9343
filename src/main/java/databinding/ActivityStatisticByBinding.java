/*
 * Holds the statistics screen's views: a line chart for SmO2 and heart rate, a combined chart for
 * distance and speed, and text views for the period and its min, max and average figures. Both
 * inflate overloads end in bind, which looks every view up through find, wraps the included header
 * in a ToolbarBinding and passes them all to the private constructor. A binding therefore exists
 * only when every view was found, and getRoot returns the root already typed as LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.ToolbarBinding;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.norvalia.repace.R;

/**
 * View binding of activity_statistic_by: the header, the SmO2/heart-rate and distance/speed charts
 * and the period's figures.
 */
public final class ActivityStatisticByBinding implements ViewBinding {
    /**
     * Kept private; callers reach the root through getRoot, which returns it typed as
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolbarBinding header;

    @NonNull
    public final LineChart idSmo2Heartrate;

    @NonNull
    public final CombinedChart idDistanceSpeed;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView idMinSmo2;

    @NonNull
    public final TextView idMaxSmo2;

    @NonNull
    public final TextView idAvgSmo2;

    @NonNull
    public final TextView idMinHeartrate;

    @NonNull
    public final TextView idMaxHeartrate;

    @NonNull
    public final TextView idAvgHeartrate;

    @NonNull
    public final TextView idDuration;

    @NonNull
    public final TextView idDistance;

    @NonNull
    public final TextView idMaxSpeed;

    @NonNull
    public final TextView idAvgSpeed;

    /**
     * Private, so each instance comes from bind and carries views already checked to be non-null.
     */
    private ActivityStatisticByBinding(@NonNull final LinearLayout rootView, @NonNull final ToolbarBinding header,
            @NonNull final LineChart idSmo2Heartrate, @NonNull final CombinedChart idDistanceSpeed,
            @NonNull final TextView tvTime,
            @NonNull final TextView idMinSmo2,
            @NonNull final TextView idMaxSmo2,
            @NonNull final TextView idAvgSmo2,
            @NonNull final TextView idMinHeartrate,
            @NonNull final TextView idMaxHeartrate,
            @NonNull final TextView idAvgHeartrate,
            @NonNull final TextView idDuration,
            @NonNull final TextView idDistance,
            @NonNull final TextView idMaxSpeed,
            @NonNull final TextView idAvgSpeed) {
        this.rootView = rootView;
        this.header = header;
        this.idSmo2Heartrate = idSmo2Heartrate;
        this.idDistanceSpeed = idDistanceSpeed;
        this.tvTime = tvTime;
        this.idMinSmo2 = idMinSmo2;
        this.idMaxSmo2 = idMaxSmo2;
        this.idAvgSmo2 = idAvgSmo2;
        this.idMinHeartrate = idMinHeartrate;
        this.idMaxHeartrate = idMaxHeartrate;
        this.idAvgHeartrate = idAvgHeartrate;
        this.idDuration = idDuration;
        this.idDistance = idDistance;
        this.idMaxSpeed = idMaxSpeed;
        this.idAvgSpeed = idAvgSpeed;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form for a detached tree, as used with setContentView; it passes a null parent
     * and no attaching.
     */
    @NonNull
    public static ActivityStatisticByBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStatisticByBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing the parent while attachToRoot is false lets the inflater build layout params for
        // the root from the parent's type without adding it yet.
        final View root = inflater.inflate(R.layout.activity_statistic_by, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null; a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every view; a missing one throws NullPointerException naming its id. */
    @NonNull
    public static ActivityStatisticByBinding bind(@NonNull final View rootView) {
        // The header ID marks an included toolbar layout, so its root is wrapped in its own
        // binding rather than stored directly.
        final ToolbarBinding header = ToolbarBinding.bind(find(rootView, R.id.header));
        final LineChart idSmo2Heartrate = find(rootView, R.id.id_smo2_heartrate);
        final CombinedChart idDistanceSpeed = find(rootView, R.id.id_distance_speed);
        final TextView tvTime = find(rootView, R.id.tv_time);
        final TextView idMinSmo2 = find(rootView, R.id.id_min_smo2);
        final TextView idMaxSmo2 = find(rootView, R.id.id_max_smo2);
        final TextView idAvgSmo2 = find(rootView, R.id.id_avg_smo2);
        final TextView idMinHeartrate = find(rootView, R.id.id_min_heartrate);
        final TextView idMaxHeartrate = find(rootView, R.id.id_max_heartrate);
        final TextView idAvgHeartrate = find(rootView, R.id.id_avg_heartrate);
        final TextView idDuration = find(rootView, R.id.id_duration);
        final TextView idDistance = find(rootView, R.id.id_distance);
        final TextView idMaxSpeed = find(rootView, R.id.id_max_speed);
        final TextView idAvgSpeed = find(rootView, R.id.id_avg_speed);
        // The view passed to bind must be a LinearLayout root; any other type throws
        // ClassCastException once all lookups have passed.
        return new ActivityStatisticByBinding((LinearLayout) rootView, header, idSmo2Heartrate, idDistanceSpeed,
                tvTime, idMinSmo2, idMaxSmo2, idAvgSmo2, idMinHeartrate, idMaxHeartrate, idAvgHeartrate, idDuration, idDistance, idMaxSpeed, idAvgSpeed);
    }

    /**
     * Generic over the view type, so each call's target variable fixes V; the unchecked cast means
     * a view of the wrong class fails with ClassCastException at the assignment in bind.
     */
    private static <V extends View> V find(final View rootView, final int id) {
        final V view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName turns the numeric id into its package:type/name form, so a missing
            // tv_time view gives a message ending in "id/tv_time".
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
