/*
 * Declares the data-binding base for the exercise result screen: a final field for each bound
 * view, two view-model slots, abstract hooks the implementation class supplies, and a static
 * inflate that builds that implementation from activity_exercise_result. A screen gets an instance
 * from inflate and hands it its model through setViewModel; turning model values into view content
 * is left to the implementation. The getters at the end give most fields a second name, the one
 * the screen code uses.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.norvalia.repace.common.customview.CustomMapView;
import com.norvalia.repace.R;
import com.norvalia.repace.viewModel.ExerciseDetailViewModel;
import com.norvalia.repace.viewModel.ExerciseResultViewModel;

public abstract class ExerciseDetailBinding extends ViewDataBinding {
    /**
     * Assigned in the static block instead of with a constant initializer, so it is not a
     * compile-time constant and other classes read the field at run time rather than inlining 0.
     */
    public static final int DEFAULT_INDEX;

    /**
     * Public and mutable; assigning it directly stores the model without running whatever the
     * implementation's setViewModel does.
     */
    public ExerciseDetailViewModel viewModel;

    /** Set by the screen beside viewModel; the layout binds nothing from it. */
    public ExerciseResultViewModel resultViewModel;

    public final TextView titleText;

    public final Button saveButton;

    public final TextView distanceText;

    public final TextView durationText;

    public final TextView caloriesText;

    public final TextView cadenceText;

    /**
     * A ConstraintLayout Group draws nothing itself; changing its visibility applies to every view
     * it references, so hiding it hides all of them at once.
     */
    public final Group statsGroup;

    public final ProgressBar loadingBar;

    public final ImageView routeIcon;

    public final TextView endTimeText;

    public final LinearLayoutCompat controlsLayout;

    public final ImageButton lockButton;

    public final TextView goalText;

    public final TextView heartRateText;

    public final View divider;

    public final DeviceToolbarBinding contentInclude;

    public final AppCompatCheckBox autoPauseCheck;

    public final LineChart elevationChart;

    public final ImageButton playButton;

    public final TextView lapText;

    public final LinearLayout notesContainer;

    public final TextView notesText;

    public final CustomMapView mapView;

    public final TextView startTimeText;

    public final TextView textView;

    public final ConstraintLayout summaryContainer;

    public final TextView paceText;

    public final TextView speedText;

    public final CircularProgressBar goalProgress;

    public final ConstraintLayout goalContainer;

    public final TextView summaryText;

    public final NestedScrollView scrollView;

    public final AppCompatCheckBox soundCheck;

    public final LineChart heartRateChart;

    public final ImageButton shareButton;

    static {
        DEFAULT_INDEX = 0;
    }

    public ExerciseDetailBinding(final Object _bindingComponent, final View _root,
            final TextView titleText, final Button saveButton, final TextView distanceText,
            final TextView durationText, final TextView caloriesText, final TextView cadenceText,
            final Group statsGroup, final ProgressBar loadingBar, final ImageView routeIcon,
            final TextView endTimeText, final LinearLayoutCompat controlsLayout,
            final ImageButton lockButton, final TextView goalText, final TextView heartRateText,
            final View divider, final DeviceToolbarBinding contentInclude,
            final AppCompatCheckBox autoPauseCheck, final LineChart elevationChart,
            final ImageButton playButton, final TextView lapText, final LinearLayout notesContainer,
            final TextView notesText, final CustomMapView mapView, final TextView startTimeText,
            final TextView textView, final ConstraintLayout summaryContainer, final TextView paceText,
            final TextView speedText, final CircularProgressBar goalProgress,
            final ConstraintLayout goalContainer, final TextView summaryText,
            final NestedScrollView scrollView, final AppCompatCheckBox soundCheck,
            final LineChart heartRateChart, final ImageButton shareButton) {
        // Passes 1 as ViewDataBinding's local field count, the number of observable slots it
        // reserves for change notifications; an implementation watching more fields would need a
        // larger count.
        super(_bindingComponent, _root, 1);
        this.titleText = titleText;
        this.saveButton = saveButton;
        this.distanceText = distanceText;
        this.durationText = durationText;
        this.caloriesText = caloriesText;
        this.cadenceText = cadenceText;
        this.statsGroup = statsGroup;
        this.loadingBar = loadingBar;
        this.routeIcon = routeIcon;
        this.endTimeText = endTimeText;
        this.controlsLayout = controlsLayout;
        this.lockButton = lockButton;
        this.goalText = goalText;
        this.heartRateText = heartRateText;
        this.divider = divider;
        this.contentInclude = contentInclude;
        this.autoPauseCheck = autoPauseCheck;
        this.elevationChart = elevationChart;
        this.playButton = playButton;
        this.lapText = lapText;
        this.notesContainer = notesContainer;
        this.notesText = notesText;
        this.mapView = mapView;
        this.startTimeText = startTimeText;
        this.textView = textView;
        this.summaryContainer = summaryContainer;
        this.paceText = paceText;
        this.speedText = speedText;
        this.goalProgress = goalProgress;
        this.goalContainer = goalContainer;
        this.summaryText = summaryText;
        this.scrollView = scrollView;
        this.soundCheck = soundCheck;
        this.heartRateChart = heartRateChart;
        this.shareButton = shareButton;
    }

    /**
     * Both hooks are abstract and never called in this base; the class that inflate constructs
     * supplies their bodies.
     */
    public abstract void refreshViews();

    public abstract void setViewModel(final ExerciseDetailViewModel viewModel);

    /**
     * Inflates activity_exercise_result and binds its views. The implementation's constructor takes
     * a non-null component; the app's component declares nothing, so an empty one is passed.
     */
    public static ExerciseDetailBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout's own root comes back unattached
        // and the layout_ attributes on that root are not resolved against any parent.
        return new ExerciseDetailBinding2(new androidx.databinding.DataBindingComponent() { },
                inflater.inflate(R.layout.activity_exercise_result, null, false));
    }

    // The fields above carry other names than the layout's view ids (the constructor's argument
    // order follows the ids alphabetically); the binding implementation and the screen's helpers
    // use the id names below.
    /** The OK button at the bottom (btnOK), left out of the result screenshot. */
    public Button getStartButton() { return saveButton; }

    /**
     * Returns titleText, not a field named for speed; each getter below likewise pairs the
     * screen's name with a field of a different name, so check which field a getter returns before
     * editing either. Twelve fields have no getter: distanceText, caloriesText, cadenceText,
     * controlsLayout, lockButton, autoPauseCheck, playButton, mapView, textView, scrollView,
     * soundCheck and shareButton.
     */
    public TextView getAverageSpeedText() { return titleText; }

    public TextView getDateText() { return durationText; }

    public Group getFatInfoGroup() { return statsGroup; }

    public ProgressBar getFatPercentBar() { return loadingBar; }

    public ImageView getFatPercentBarArrow() { return routeIcon; }

    public TextView getFatPercentText() { return endTimeText; }

    public TextView getFatResultDescription() { return goalText; }

    public TextView getFatSummaryText() { return heartRateText; }

    /**
     * Returns the divider field, typed as plain View, so only View methods are available without a
     * cast.
     */
    public View getFatZeroLineView() { return divider; }

    /**
     * Returns the include's binding, not a View; the header's views are reached through its
     * fields.
     */
    public DeviceToolbarBinding getHeader() { return contentInclude; }

    public LineChart getHeartRateLineChart() { return elevationChart; }

    public TextView getHighIntensityPercentText() { return lapText; }

    public LinearLayout getLayout() { return notesContainer; }

    public TextView getLowIntensityPercentText() { return notesText; }

    public TextView getMiddleIntensityPercentText() { return startTimeText; }

    public ConstraintLayout getPrescribedSpeedLayout() { return summaryContainer; }

    public TextView getPrescribedSpeedText() { return paceText; }

    public TextView getScoreDescriptionText() { return speedText; }

    public CircularProgressBar getScoreProgressBar() { return goalProgress; }

    public ConstraintLayout getScoreProgressLayout() { return goalContainer; }

    public TextView getScoreText() { return summaryText; }

    /**
     * The two charts cross over: getHeartRateLineChart returns elevationChart while this returns
     * heartRateChart, so pick a chart by getter, not by field name.
     */
    public LineChart getSmo2LineChart() { return heartRateChart; }
}
