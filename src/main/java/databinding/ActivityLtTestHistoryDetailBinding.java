/*
 * Gives the LT result detail screen typed access to its views. inflate builds the layout without a
 * parent, finds each required child by id through require, wraps the toolbar include with
 * ToolbarBinding.bind, and hands everything to the constructor, which only stores the fields. A
 * layout lacking any of these ids fails at once with a NullPointerException naming it; getRoot
 * returns the LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvalia.repace.R;

/**
 * Binding for activity_lt_test_history_detail: one LT result with heart rate, chart, per-stage
 * list and (outdoors) the route. icon is the lactate-threshold help icon; actionButton opens the
 * exercise prescription.
 */
public final class ActivityLtTestHistoryDetailBinding implements ViewBinding {
    /**
     * Root of the inflated layout; inflate casts it, so the layout's top element must be a
     * LinearLayout or a ClassCastException is thrown.
     */
    @NonNull public final LinearLayout rootView;
    /**
     * A binding over the included toolbar, not a view; reach the toolbar's views through its
     * fields.
     */
    @NonNull public final app.binding.ToolbarBinding header;
    /**
     * Summary TextViews the screen fills; most share their id's name, but onsetText, id4mmol and
     * the SmO2 fields map to snake-case ids such as onset_text, id_4mmol and id_avg_smo2.
     */
    @NonNull public final android.widget.TextView idDate;
    @NonNull public final android.widget.TextView idStage;
    @NonNull public final android.widget.TextView idTotalTime;
    @NonNull public final android.widget.TextView idTotalDistance;
    @NonNull public final android.widget.TextView idMaxSpeed;
    @NonNull public final android.widget.TextView idPace;
    @NonNull public final android.widget.TextView onsetText;
    @NonNull public final android.widget.TextView id4mmol;
    @NonNull public final android.widget.TextView idAvgSmo2;
    @NonNull public final android.widget.TextView idMaxSmo2;
    @NonNull public final android.widget.TextView idMinSmo2;
    @NonNull public final android.widget.TextView idAvgHeartRate;
    @NonNull public final android.widget.TextView idMaxHeartRate;
    @NonNull public final android.widget.TextView idMinHeartRate;
    @NonNull public final com.github.mikephil.charting.charts.LineChart lcDorriLioOutdoorResult;
    /**
     * Looked up under imvHelpCircle, not an id named icon.
     */
    @NonNull public final android.widget.ImageView icon;
    @NonNull public final android.widget.TextView tvLactateThresholdInfoMore;
    /**
     * Bound to id rcvListDorriLioPerformance.
     */
    @NonNull public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull public final com.norvalia.repace.common.customview.CustomMapView mapView;
    /**
     * Looked up and cast as a TextView, so a Button in the layout still fits because Button
     * extends TextView, but any other view type would not.
     */
    @NonNull public final android.widget.TextView btnSyncResult;
    /**
     * Bound to id btnExercisePrescription.
     */
    @NonNull public final android.widget.Button actionButton;

    /**
     * Takes the views in the order inflate passes them; many neighbours share the type TextView,
     * so swapping two arguments still compiles and silently wires the wrong view.
     */
    public ActivityLtTestHistoryDetailBinding(@NonNull LinearLayout rootView, @NonNull app.binding.ToolbarBinding header, @NonNull android.widget.TextView idDate, @NonNull android.widget.TextView idStage, @NonNull android.widget.TextView idTotalTime, @NonNull android.widget.TextView idTotalDistance, @NonNull android.widget.TextView idMaxSpeed, @NonNull android.widget.TextView idPace, @NonNull android.widget.TextView onsetText, @NonNull android.widget.TextView id4mmol, @NonNull android.widget.TextView idAvgSmo2, @NonNull android.widget.TextView idMaxSmo2, @NonNull android.widget.TextView idMinSmo2, @NonNull android.widget.TextView idAvgHeartRate, @NonNull android.widget.TextView idMaxHeartRate, @NonNull android.widget.TextView idMinHeartRate, @NonNull com.github.mikephil.charting.charts.LineChart lcDorriLioOutdoorResult, @NonNull android.widget.ImageView icon, @NonNull android.widget.TextView tvLactateThresholdInfoMore, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull com.norvalia.repace.common.customview.CustomMapView mapView, @NonNull android.widget.TextView btnSyncResult, @NonNull android.widget.Button actionButton) {
        this.rootView = rootView;
        this.header = header;
        this.idDate = idDate;
        this.idStage = idStage;
        this.idTotalTime = idTotalTime;
        this.idTotalDistance = idTotalDistance;
        this.idMaxSpeed = idMaxSpeed;
        this.idPace = idPace;
        this.onsetText = onsetText;
        this.id4mmol = id4mmol;
        this.idAvgSmo2 = idAvgSmo2;
        this.idMaxSmo2 = idMaxSmo2;
        this.idMinSmo2 = idMinSmo2;
        this.idAvgHeartRate = idAvgHeartRate;
        this.idMaxHeartRate = idMaxHeartRate;
        this.idMinHeartRate = idMinHeartRate;
        this.lcDorriLioOutdoorResult = lcDorriLioOutdoorResult;
        this.icon = icon;
        this.tvLactateThresholdInfoMore = tvLactateThresholdInfoMore;
        this.recyclerView = recyclerView;
        this.mapView = mapView;
        this.btnSyncResult = btnSyncResult;
        this.actionButton = actionButton;
    }

    @NonNull
    public static ActivityLtTestHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with a null parent and attachToRoot false, so the root's layout_ attributes
        // have no parent to apply to and the caller decides where the view is placed.
        View view = inflater.inflate(R.layout.activity_lt_test_history_detail, null, false);
        // The view with id header is passed to ToolbarBinding.bind, which yields the nested
        // binding.
        app.binding.ToolbarBinding header = app.binding.ToolbarBinding.bind(require(view, R.id.header));
        android.widget.TextView idDate = (android.widget.TextView) require(view, R.id.idDate);
        android.widget.TextView idStage = (android.widget.TextView) require(view, R.id.idStage);
        android.widget.TextView idTotalTime = (android.widget.TextView) require(view, R.id.idTotalTime);
        android.widget.TextView idTotalDistance = (android.widget.TextView) require(view, R.id.idTotalDistance);
        android.widget.TextView idMaxSpeed = (android.widget.TextView) require(view, R.id.idMaxSpeed);
        android.widget.TextView idPace = (android.widget.TextView) require(view, R.id.idPace);
        android.widget.TextView onsetText = (android.widget.TextView) require(view, R.id.onset_text);
        android.widget.TextView id4mmol = (android.widget.TextView) require(view, R.id.id_4mmol);
        android.widget.TextView idAvgSmo2 = (android.widget.TextView) require(view, R.id.id_avg_smo2);
        android.widget.TextView idMaxSmo2 = (android.widget.TextView) require(view, R.id.id_max_smo2);
        android.widget.TextView idMinSmo2 = (android.widget.TextView) require(view, R.id.id_min_smo2);
        android.widget.TextView idAvgHeartRate = (android.widget.TextView) require(view, R.id.idAvgHeartRate);
        android.widget.TextView idMaxHeartRate = (android.widget.TextView) require(view, R.id.idMaxHeartRate);
        android.widget.TextView idMinHeartRate = (android.widget.TextView) require(view, R.id.idMinHeartRate);
        com.github.mikephil.charting.charts.LineChart lcDorriLioOutdoorResult = (com.github.mikephil.charting.charts.LineChart) require(view, R.id.lcDorriLioOutdoorResult);
        android.widget.ImageView icon = (android.widget.ImageView) require(view, R.id.imvHelpCircle);
        android.widget.TextView tvLactateThresholdInfoMore = (android.widget.TextView) require(view, R.id.tvLactateThresholdInfoMore);
        androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView) require(view, R.id.rcvListDorriLioPerformance);
        com.norvalia.repace.common.customview.CustomMapView mapView = (com.norvalia.repace.common.customview.CustomMapView) require(view, R.id.mapView);
        android.widget.TextView btnSyncResult = (android.widget.TextView) require(view, R.id.btnSyncResult);
        android.widget.Button actionButton = (android.widget.Button) require(view, R.id.btnExercisePrescription);
        // The cast assumes the inflated root is a LinearLayout; the arguments follow the
        // constructor's order exactly.
        return new ActivityLtTestHistoryDetailBinding((LinearLayout) view, header, idDate, idStage, idTotalTime, idTotalDistance, idMaxSpeed, idPace, onsetText, id4mmol, idAvgSmo2, idMaxSmo2, idMinSmo2, idAvgHeartRate, idMaxHeartRate, idMinHeartRate, lcDorriLioOutdoorResult, icon, tvLactateThresholdInfoMore, recyclerView, mapView, btnSyncResult, actionButton);
    }

    /**
     * Used by inflate for every child: returns the view with id under root or throws a
     * NullPointerException whose message carries the resource name in package:id/name form, for
     * example ending in id/mapView, so a missing view stops inflation instead of leaving a null
     * field.
     */
    private static View require(View root, int id) {
        // Searches the children below root; root's own id is never matched.
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The LinearLayout stored by the constructor, the view to show as the screen's content.
        return rootView;
    }
}
