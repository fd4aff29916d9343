/*
 * Holds the views of an exercise report screen rooted in a LinearLayout: a button, a nested
 * DeviceToolbarBinding, an ImageView, an MPAndroidChart LineChart, a CustomMapView, a RecyclerView
 * and thirteen TextViews. Every reference arrives through the single constructor and is kept in a
 * final field. Screen code reads the fields directly, and getRoot returns the LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.norvalia.repace.common.customview.CustomMapView;

public final class ExerciseReportBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView headerText;

    /**
     * The nested toolbar binding carries its own variant field, which records whether it came from
     * bindBluetooth or bindShare. This class accepts either form.
     */
    @NonNull
    public final DeviceToolbarBinding toolbar;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView valueText;

    /**
     * metricText1 through metricText5 are all plain TextView, so which view lands in which slot
     * depends only on its position in the constructor call.
     */
    @NonNull
    public final TextView metricText1;

    @NonNull
    public final TextView metricText2;

    @NonNull
    public final TextView metricText3;

    @NonNull
    public final TextView metricText4;

    @NonNull
    public final TextView metricText5;

    @NonNull
    public final ImageView icon;

    /**
     * Typed as the MPAndroidChart LineChart, so chart data and styling calls can be made on it
     * directly.
     */
    @NonNull
    public final LineChart chart;

    /**
     * Typed as the app's CustomMapView rather than a generic View, so callers reach its own
     * methods without a cast.
     */
    @NonNull
    public final CustomMapView mapView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView captionText;

    /**
     * Takes twenty arguments and stores them in declaration order. The long runs of TextView
     * parameters mean a positional mistake still compiles.
     */
    public ExerciseReportBinding(@NonNull final LinearLayout rootView,
            @NonNull final Button actionButton,
            @NonNull final TextView headerText,
            @NonNull final DeviceToolbarBinding toolbar,
            @NonNull final TextView statusText,
            @NonNull final TextView summaryText,
            @NonNull final TextView detailText,
            @NonNull final TextView valueText,
            @NonNull final TextView metricText1,
            @NonNull final TextView metricText2,
            @NonNull final TextView metricText3,
            @NonNull final TextView metricText4,
            @NonNull final TextView metricText5,
            @NonNull final ImageView icon,
            @NonNull final LineChart chart,
            @NonNull final CustomMapView mapView,
            @NonNull final TextView labelText,
            @NonNull final RecyclerView recyclerView,
            @NonNull final TextView noteText,
            @NonNull final TextView captionText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.headerText = headerText;
        this.toolbar = toolbar;
        this.statusText = statusText;
        this.summaryText = summaryText;
        this.detailText = detailText;
        this.valueText = valueText;
        this.metricText1 = metricText1;
        this.metricText2 = metricText2;
        this.metricText3 = metricText3;
        this.metricText4 = metricText4;
        this.metricText5 = metricText5;
        this.icon = icon;
        this.chart = chart;
        this.mapView = mapView;
        this.labelText = labelText;
        this.recyclerView = recyclerView;
        this.noteText = noteText;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
