/*
 * Holds the result screen's views in final fields, each found by the caller and handed to the
 * constructor, so screen code reaches every view by name and getRoot gives the view to show. One
 * Button is stored under two names, btnExercisePrescription and actionButton.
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

/**
 * Binding for activity_lt_test_outdoor_result, built by DorriLioOutdoorResultActivity.createBinding.
 */
public final class ActivityDorriLioOutdoorResultBinding implements ViewBinding {
    /**
     * The layout's outermost view; getRoot returns it, so it is the view to attach or show.
     */
    @NonNull public final LinearLayout rootView;
    @NonNull public final Button btnExercisePrescription;
    /** The screen's action button: the exercise prescription, enabled once the result is uploaded. */
    @NonNull public final Button actionButton;
    /**
     * A TextView rather than a Button, yet it takes a click listener like any view.
     */
    @NonNull public final TextView btnSyncResult;
    /**
     * The binding of the included header layout, not a view itself; its own fields reach the
     * header's views.
     */
    @NonNull public final HeaderBinding header;
    @NonNull public final TextView id4mmol;
    @NonNull public final TextView idAvgSmo2;
    @NonNull public final TextView idMaxSmo2;
    @NonNull public final TextView idMaxSpeed;
    @NonNull public final TextView idMinSmo2;
    @NonNull public final TextView idTimeResult;
    @NonNull public final TextView idTotalDistance;
    @NonNull public final TextView idTotalDuration;
    @NonNull public final TextView idTotalStage;
    @NonNull public final ImageView imvHelpCircle;
    /**
     * A line chart from the charting library the imports name; this class only holds it and sets
     * no data on it.
     */
    @NonNull public final LineChart lcDorriLioOutdoorResult;
    @NonNull public final CustomMapView mapView;
    @NonNull public final TextView onsetText;
    @NonNull public final RecyclerView rcvListDorriLioPerformance;
    @NonNull public final TextView tvLactateThresholdInfoMore;
    @NonNull public final TextView tvPaceOutdoor;

    public ActivityDorriLioOutdoorResultBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnExercisePrescription, @NonNull TextView btnSyncResult,
            @NonNull HeaderBinding header, @NonNull TextView id4mmol, @NonNull TextView idAvgSmo2,
            @NonNull TextView idMaxSmo2, @NonNull TextView idMaxSpeed, @NonNull TextView idMinSmo2,
            @NonNull TextView idTimeResult, @NonNull TextView idTotalDistance,
            @NonNull TextView idTotalDuration, @NonNull TextView idTotalStage,
            @NonNull ImageView imvHelpCircle, @NonNull LineChart lcDorriLioOutdoorResult,
            @NonNull CustomMapView mapView, @NonNull TextView onsetText,
            @NonNull RecyclerView rcvListDorriLioPerformance,
            @NonNull TextView tvLactateThresholdInfoMore, @NonNull TextView tvPaceOutdoor) {
        this.rootView = rootView;
        this.btnExercisePrescription = btnExercisePrescription;
        // actionButton gets the same object as btnExercisePrescription, so a listener or enabled
        // state set through either name applies to the one button.
        this.actionButton = btnExercisePrescription;
        this.btnSyncResult = btnSyncResult;
        this.header = header;
        this.id4mmol = id4mmol;
        this.idAvgSmo2 = idAvgSmo2;
        this.idMaxSmo2 = idMaxSmo2;
        this.idMaxSpeed = idMaxSpeed;
        this.idMinSmo2 = idMinSmo2;
        this.idTimeResult = idTimeResult;
        this.idTotalDistance = idTotalDistance;
        this.idTotalDuration = idTotalDuration;
        this.idTotalStage = idTotalStage;
        this.imvHelpCircle = imvHelpCircle;
        this.lcDorriLioOutdoorResult = lcDorriLioOutdoorResult;
        this.mapView = mapView;
        this.onsetText = onsetText;
        this.rcvListDorriLioPerformance = rcvListDorriLioPerformance;
        this.tvLactateThresholdInfoMore = tvLactateThresholdInfoMore;
        this.tvPaceOutdoor = tvPaceOutdoor;
    }

    /**
     * Returns the root as a plain View, as the ViewBinding interface declares.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
