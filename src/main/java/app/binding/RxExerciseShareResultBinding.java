/*
 * Finds and holds the views of the Rx exercise share result screen. inflate builds the layout and
 * passes its root to bind, which looks up each child through find and hands them all to the
 * private constructor, so every instance comes from bind with a complete set of views. The summary
 * carries llSession, llPrescription, llFreeExercise and llFreeOutdoor blocks beside the speed,
 * SmO2 and heart-rate texts; choosing which blocks to show and filling them is left to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.norvalia.repace.R;

/**
 * View binding of activity_rx_exercise_share_result: the top bar (user, title, date) and the
 * scrolling result summary with its SmO2 chart, captured together for sharing.
 */
public final class RxExerciseShareResultBinding implements ViewBinding {
    /**
     * Private, unlike the other fields; getRoot is the only way to read it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llTopBar;

    @NonNull
    public final LinearLayout llSession;

    @NonNull
    public final LinearLayout llPrescription;

    @NonNull
    public final LinearLayout llFreeExercise;

    @NonNull
    public final LinearLayout llFreeOutdoor;

    /**
     * Named as a button but looked up as a LinearLayout; a different view class under this id
     * makes bind fail with ClassCastException.
     */
    @NonNull
    public final LinearLayout btnSmo2;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvDateTime;

    @NonNull
    public final TextView tvTitleResult;

    @NonNull
    public final TextView tvStartTime;

    @NonNull
    public final TextView tvEndTime;

    @NonNull
    public final TextView tvMinSmo2;

    @NonNull
    public final TextView tvMaxSmo2;

    @NonNull
    public final TextView tvAvgSmo2;

    @NonNull
    public final TextView tvMinHeartrate;

    @NonNull
    public final TextView tvMaxHeartrate;

    @NonNull
    public final TextView tvAvgHeartrate;

    @NonNull
    public final TextView tvSession;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvSpeed;

    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final TextView tvFreeDuration;

    @NonNull
    public final TextView tvMaxSpeed;

    @NonNull
    public final TextView tvAvgSpeed;

    @NonNull
    public final TextView tvPace;

    @NonNull
    public final TextView tvBtnSmo2;

    @NonNull
    public final LineChart lcRxExerciseTreadmillResult;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Private, so bind is the only way to create instances. The argument list follows field order,
     * and swapping two TextView arguments would still compile but wire the wrong view.
     */
    private RxExerciseShareResultBinding(@NonNull final LinearLayout rootView, @NonNull final LinearLayout llTopBar, @NonNull final LinearLayout llSession, @NonNull final LinearLayout llPrescription, @NonNull final LinearLayout llFreeExercise, @NonNull final LinearLayout llFreeOutdoor, @NonNull final LinearLayout btnSmo2, @NonNull final TextView tvUserName, @NonNull final TextView tvTitle, @NonNull final TextView tvDateTime, @NonNull final TextView tvTitleResult, @NonNull final TextView tvStartTime, @NonNull final TextView tvEndTime, @NonNull final TextView tvMinSmo2, @NonNull final TextView tvMaxSmo2, @NonNull final TextView tvAvgSmo2, @NonNull final TextView tvMinHeartrate, @NonNull final TextView tvMaxHeartrate, @NonNull final TextView tvAvgHeartrate, @NonNull final TextView tvSession, @NonNull final TextView tvDuration, @NonNull final TextView tvSpeed, @NonNull final TextView tvDistance, @NonNull final TextView tvFreeDuration, @NonNull final TextView tvMaxSpeed, @NonNull final TextView tvAvgSpeed, @NonNull final TextView tvPace, @NonNull final TextView tvBtnSmo2, @NonNull final LineChart lcRxExerciseTreadmillResult, @NonNull final NestedScrollView scrollView) {
        this.rootView = rootView;
        this.llTopBar = llTopBar;
        this.llSession = llSession;
        this.llPrescription = llPrescription;
        this.llFreeExercise = llFreeExercise;
        this.llFreeOutdoor = llFreeOutdoor;
        this.btnSmo2 = btnSmo2;
        this.tvUserName = tvUserName;
        this.tvTitle = tvTitle;
        this.tvDateTime = tvDateTime;
        this.tvTitleResult = tvTitleResult;
        this.tvStartTime = tvStartTime;
        this.tvEndTime = tvEndTime;
        this.tvMinSmo2 = tvMinSmo2;
        this.tvMaxSmo2 = tvMaxSmo2;
        this.tvAvgSmo2 = tvAvgSmo2;
        this.tvMinHeartrate = tvMinHeartrate;
        this.tvMaxHeartrate = tvMaxHeartrate;
        this.tvAvgHeartrate = tvAvgHeartrate;
        this.tvSession = tvSession;
        this.tvDuration = tvDuration;
        this.tvSpeed = tvSpeed;
        this.tvDistance = tvDistance;
        this.tvFreeDuration = tvFreeDuration;
        this.tvMaxSpeed = tvMaxSpeed;
        this.tvAvgSpeed = tvAvgSpeed;
        this.tvPace = tvPace;
        this.tvBtnSmo2 = tvBtnSmo2;
        this.lcRxExerciseTreadmillResult = lcRxExerciseTreadmillResult;
        this.scrollView = scrollView;
    }

    /**
     * Declares LinearLayout instead of View, a covariant override, so callers get the root already
     * typed without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout params from the XML are not applied by any
     * container.
     */
    @NonNull
    public static RxExerciseShareResultBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RxExerciseShareResultBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflates with attach false even when attachToParent is true: LayoutInflater would then
        // return the parent, while bind needs the layout's own root. parent still supplies the
        // layout params, and the root is added to it afterwards.
        final View root = inflater.inflate(R.layout.activity_rx_exercise_share_result, parent, false);
        // A true attachToParent needs a non-null parent, which then receives the root as its last
        // child.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind throws if the layout lacks any looked-up id, so inflate never returns a partly
        // wired binding.
        return bind(root);
    }

    /** Looks up every view; a missing one throws NullPointerException naming its id. */
    @NonNull
    public static RxExerciseShareResultBinding bind(@NonNull final View rootView) {
        // Lookups run in this order and stop at the first missing id, so only that id is named
        // even when several are absent.
        final LinearLayout llTopBar = find(rootView, R.id.llTopBar);
        final LinearLayout llSession = find(rootView, R.id.llSession);
        final LinearLayout llPrescription = find(rootView, R.id.llPrescription);
        final LinearLayout llFreeExercise = find(rootView, R.id.llFreeExercise);
        final LinearLayout llFreeOutdoor = find(rootView, R.id.llFreeOutdoor);
        final LinearLayout btnSmo2 = find(rootView, R.id.btnSmo2);
        final TextView tvUserName = find(rootView, R.id.tvUserName);
        final TextView tvTitle = find(rootView, R.id.tvTitle);
        final TextView tvDateTime = find(rootView, R.id.tvDateTime);
        final TextView tvTitleResult = find(rootView, R.id.tvTitleResult);
        final TextView tvStartTime = find(rootView, R.id.tvStartTime);
        final TextView tvEndTime = find(rootView, R.id.tvEndTime);
        final TextView tvMinSmo2 = find(rootView, R.id.tvMinSmo2);
        final TextView tvMaxSmo2 = find(rootView, R.id.tvMaxSmo2);
        final TextView tvAvgSmo2 = find(rootView, R.id.tvAvgSmo2);
        final TextView tvMinHeartrate = find(rootView, R.id.tvMinHeartrate);
        final TextView tvMaxHeartrate = find(rootView, R.id.tvMaxHeartrate);
        final TextView tvAvgHeartrate = find(rootView, R.id.tvAvgHeartrate);
        final TextView tvSession = find(rootView, R.id.tvSession);
        final TextView tvDuration = find(rootView, R.id.tvDuration);
        final TextView tvSpeed = find(rootView, R.id.tvSpeed);
        final TextView tvDistance = find(rootView, R.id.tvDistance);
        final TextView tvFreeDuration = find(rootView, R.id.tvFreeDuration);
        final TextView tvMaxSpeed = find(rootView, R.id.tvMaxSpeed);
        final TextView tvAvgSpeed = find(rootView, R.id.tvAvgSpeed);
        final TextView tvPace = find(rootView, R.id.tvPace);
        final TextView tvBtnSmo2 = find(rootView, R.id.tvBtnSmo2);
        // The chart's type is checked only by the cast inserted at this assignment, which throws
        // ClassCastException if the id holds another view class.
        final LineChart lcRxExerciseTreadmillResult = find(rootView, R.id.lcRxExerciseTreadmillResult);
        final NestedScrollView scrollView = find(rootView, R.id.scrollView);
        // The root itself is cast to LinearLayout, so a root of any other type fails with
        // ClassCastException; its children are found first, so a missing id is reported before a
        // wrong root.
        return new RxExerciseShareResultBinding((LinearLayout) rootView, llTopBar, llSession, llPrescription, llFreeExercise, llFreeOutdoor, btnSmo2, tvUserName, tvTitle, tvDateTime, tvTitleResult, tvStartTime, tvEndTime, tvMinSmo2, tvMaxSmo2, tvAvgSmo2, tvMinHeartrate, tvMaxHeartrate, tvAvgHeartrate, tvSession, tvDuration, tvSpeed, tvDistance, tvFreeDuration, tvMaxSpeed, tvAvgSpeed, tvPace, tvBtnSmo2, lcRxExerciseTreadmillResult, scrollView);
    }

    /**
     * V is inferred from the assignment target, so one method serves the LinearLayout, TextView,
     * LineChart and NestedScrollView lookups, and the actual type check happens at the caller.
     */
    private static <V extends View> V find(final View rootView, final int id) {
        // findChildViewById searches the descendants of rootView for the id and returns null when
        // none matches.
        final V view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName turns the numeric id into its package:type/name form, so an absent
            // tvPace, for example, is reported by that name rather than by number.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
