/*
 * Holds the views of the treadmill result layout: result and stage texts, duration, distance,
 * speed and pace, threshold and SmO2 figures, a LineChart, a help icon, a RecyclerView and the
 * sync and prescription buttons. inflate creates the layout detached and calls bind, which looks
 * each view up through require, casts it to its declared class and passes them all to the
 * constructor. The constructor also fills imvLactateThresholdInfo and btnDone from imvHelpCircle
 * and btnExercisePrescription, so each pair names one view.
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
 * Binding for activity_lt_test_treadmill_result (the treadmill LT result screen). imvLactateThresholdInfo
 * is the help icon (imvHelpCircle) and btnDone the exercise-prescription button, enabled once the
 * result is uploaded.
 */
public final class FragmentLtTestTreadmillResultBinding implements ViewBinding {
    /**
     * Exposed publicly as well as through getRoot, which returns it as a plain View.
     */
    @NonNull public final LinearLayout rootView;
    /**
     * Bound through HeaderBinding, not the ToolbarBinding used by the other screens' headers.
     */
    @NonNull public final app.binding.HeaderBinding header;
    @NonNull public final android.widget.TextView tvTimeResult;
    @NonNull public final android.widget.TextView tvLastStage;
    @NonNull public final android.widget.TextView tvTotalDuration;
    @NonNull public final android.widget.TextView tvTotalDistance;
    @NonNull public final android.widget.TextView tvMaxSpeed;
    @NonNull public final android.widget.TextView tvPace;
    @NonNull public final android.widget.TextView tvOnset;
    @NonNull public final android.widget.TextView tv4mmol;
    @NonNull public final android.widget.TextView tvAvgSmo2;
    @NonNull public final android.widget.TextView tvMaxSmo2;
    @NonNull public final android.widget.TextView tvMinSmo2;
    @NonNull public final com.github.mikephil.charting.charts.LineChart lcDorriLioTreadmillResult;
    @NonNull public final android.widget.ImageView imvHelpCircle;
    @NonNull public final android.widget.TextView tvLactateThresholdInfoMore;
    @NonNull public final androidx.recyclerview.widget.RecyclerView rcvListDorriLioPerformance;
    /**
     * Typed as TextView rather than Button; bind casts it to TextView, so the layout may use
     * either class for it, since Button extends TextView.
     */
    @NonNull public final android.widget.TextView btnSyncResult;
    @NonNull public final android.widget.Button btnExercisePrescription;
    /**
     * Not a constructor argument: it is assigned the same ImageView as imvHelpCircle, so a
     * listener set through either field acts on one view.
     */
    @NonNull public final android.widget.ImageView imvLactateThresholdInfo;
    /**
     * Refers to the same Button as btnExercisePrescription, so enabling or disabling it through
     * one field changes what the other shows.
     */
    @NonNull public final android.widget.Button btnDone;

    /**
     * Public, so a caller may build the binding from views it found itself;
     * imvLactateThresholdInfo and btnDone are derived, not passed.
     */
    public FragmentLtTestTreadmillResultBinding(@NonNull LinearLayout rootView, @NonNull app.binding.HeaderBinding header, @NonNull android.widget.TextView tvTimeResult, @NonNull android.widget.TextView tvLastStage, @NonNull android.widget.TextView tvTotalDuration, @NonNull android.widget.TextView tvTotalDistance, @NonNull android.widget.TextView tvMaxSpeed, @NonNull android.widget.TextView tvPace, @NonNull android.widget.TextView tvOnset, @NonNull android.widget.TextView tv4mmol, @NonNull android.widget.TextView tvAvgSmo2, @NonNull android.widget.TextView tvMaxSmo2, @NonNull android.widget.TextView tvMinSmo2, @NonNull com.github.mikephil.charting.charts.LineChart lcDorriLioTreadmillResult, @NonNull android.widget.ImageView imvHelpCircle, @NonNull android.widget.TextView tvLactateThresholdInfoMore, @NonNull androidx.recyclerview.widget.RecyclerView rcvListDorriLioPerformance, @NonNull android.widget.TextView btnSyncResult, @NonNull android.widget.Button btnExercisePrescription) {
        this.rootView = rootView;
        this.header = header;
        this.tvTimeResult = tvTimeResult;
        this.tvLastStage = tvLastStage;
        this.tvTotalDuration = tvTotalDuration;
        this.tvTotalDistance = tvTotalDistance;
        this.tvMaxSpeed = tvMaxSpeed;
        this.tvPace = tvPace;
        this.tvOnset = tvOnset;
        this.tv4mmol = tv4mmol;
        this.tvAvgSmo2 = tvAvgSmo2;
        this.tvMaxSmo2 = tvMaxSmo2;
        this.tvMinSmo2 = tvMinSmo2;
        this.lcDorriLioTreadmillResult = lcDorriLioTreadmillResult;
        this.imvHelpCircle = imvHelpCircle;
        this.tvLactateThresholdInfoMore = tvLactateThresholdInfoMore;
        this.rcvListDorriLioPerformance = rcvListDorriLioPerformance;
        this.btnSyncResult = btnSyncResult;
        this.btnExercisePrescription = btnExercisePrescription;
        this.imvLactateThresholdInfo = imvHelpCircle;
        this.btnDone = btnExercisePrescription;
    }

    @NonNull
    public static FragmentLtTestTreadmillResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params are not resolved until a caller
        // attaches it; bind then checks the whole tree.
        View view = inflater.inflate(R.layout.activity_lt_test_treadmill_result, null, false);
        return bind(view);
    }

    /** The first missing view throws NullPointerException with its resource name. */
    @NonNull
    public static FragmentLtTestTreadmillResultBinding bind(@NonNull View view) {
        // The included header is required like any other view; its root is then wrapped by
        // HeaderBinding.bind.
        View headerView = require(view, R.id.header);
        app.binding.HeaderBinding header = app.binding.HeaderBinding.bind(headerView);
        // Each cast checks the found view's class, so a layout change that swaps a view type
        // throws ClassCastException here instead of later at use.
        android.widget.TextView tvTimeResult = (android.widget.TextView) require(view, R.id.tvTimeResult);
        android.widget.TextView tvLastStage = (android.widget.TextView) require(view, R.id.tvLastStage);
        android.widget.TextView tvTotalDuration = (android.widget.TextView) require(view, R.id.tvTotalDuration);
        android.widget.TextView tvTotalDistance = (android.widget.TextView) require(view, R.id.tvTotalDistance);
        android.widget.TextView tvMaxSpeed = (android.widget.TextView) require(view, R.id.tvMaxSpeed);
        android.widget.TextView tvPace = (android.widget.TextView) require(view, R.id.tvPace);
        android.widget.TextView tvOnset = (android.widget.TextView) require(view, R.id.tvOnset);
        android.widget.TextView tv4mmol = (android.widget.TextView) require(view, R.id.tv4mmol);
        android.widget.TextView tvAvgSmo2 = (android.widget.TextView) require(view, R.id.tvAvgSmo2);
        android.widget.TextView tvMaxSmo2 = (android.widget.TextView) require(view, R.id.tvMaxSmo2);
        android.widget.TextView tvMinSmo2 = (android.widget.TextView) require(view, R.id.tvMinSmo2);
        com.github.mikephil.charting.charts.LineChart lcDorriLioTreadmillResult = (com.github.mikephil.charting.charts.LineChart) require(view, R.id.lcDorriLioTreadmillResult);
        android.widget.ImageView imvHelpCircle = (android.widget.ImageView) require(view, R.id.imvHelpCircle);
        android.widget.TextView tvLactateThresholdInfoMore = (android.widget.TextView) require(view, R.id.tvLactateThresholdInfoMore);
        androidx.recyclerview.widget.RecyclerView rcvListDorriLioPerformance = (androidx.recyclerview.widget.RecyclerView) require(view, R.id.rcvListDorriLioPerformance);
        android.widget.TextView btnSyncResult = (android.widget.TextView) require(view, R.id.btnSyncResult);
        android.widget.Button btnExercisePrescription = (android.widget.Button) require(view, R.id.btnExercisePrescription);
        // The root must be a LinearLayout, else ClassCastException; the arguments follow the
        // constructor's parameter order, and the two alias fields are filled inside it.
        return new FragmentLtTestTreadmillResultBinding((LinearLayout) view, header, tvTimeResult, tvLastStage, tvTotalDuration, tvTotalDistance, tvMaxSpeed, tvPace, tvOnset, tv4mmol, tvAvgSmo2, tvMaxSmo2, tvMinSmo2, lcDorriLioTreadmillResult, imvHelpCircle, tvLactateThresholdInfoMore, rcvListDorriLioPerformance, btnSyncResult, btnExercisePrescription);
    }

    /**
     * Unlike a generic finder it returns a plain View, which is why every call site in bind casts
     * its result.
     */
    private static View require(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
