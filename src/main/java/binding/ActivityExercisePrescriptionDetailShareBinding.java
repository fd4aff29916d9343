/*
 * Holds fixed references to the views of the shareable exercise prescription detail layout. These
 * are a scrolling root, the low-intensity and polarized blocks with their step rows, the
 * recommendation list, and text fields for speed, time, weekly values, title, description and user
 * name. The constructor is the only way to fill it: the caller finds each view and passes it in.
 * The binding stores the views and returns the root from getRoot.
 */
package binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for activity_exercise_prescription_detail_share, built by ExercisePrescriptionDetailShareActivity.createBinding. The content captured for sharing is the root's only child.
 */
public final class ActivityExercisePrescriptionDetailShareBinding implements ViewBinding {
    /**
     * ScrollView root. The class note says its single child is the captured content, and a
     * ScrollView accepts at most one direct child in any case.
     */
    @NonNull public final android.widget.ScrollView rootView;
    /**
     * The two training blocks. Each has a matching steps row below, llStepsLowIntensity and
     * llStepsPolarizedTraining.
     */
    @NonNull public final android.widget.LinearLayout llLowIntensity;
    @NonNull public final android.widget.LinearLayout llPolarizedTraining;
    @NonNull public final android.widget.LinearLayout llStepsLowIntensity;
    @NonNull public final android.widget.LinearLayout llStepsPolarizedTraining;
    /**
     * The recommendation list shows nothing until the binding's user sets an adapter and a layout
     * manager on it.
     */
    @NonNull public final androidx.recyclerview.widget.RecyclerView rcvRecommendationDorriLio;
    @NonNull public final android.widget.TextView tvDescription;
    @NonNull public final android.widget.TextView tvDescriptionContinue;
    @NonNull public final android.widget.TextView tvKmHourSpeed;
    @NonNull public final android.widget.TextView tvLeEndWeek;
    @NonNull public final android.widget.TextView tvLeEndWeekPolarized;
    @NonNull public final android.widget.TextView tvLeMin;
    /**
     * The Top variants (tvLeMinTop, tvLeTimeTop, tvSpeedTop) are separate views from the plain
     * ones. A value shown in both places has to be set on each.
     */
    @NonNull public final android.widget.TextView tvLeMinTop;
    @NonNull public final android.widget.TextView tvLeTime;
    @NonNull public final android.widget.TextView tvLeTimeTop;
    /**
     * The week labels exist once per block. The Polarized-suffixed pair belongs to the polarized
     * block and is set apart from this pair.
     */
    @NonNull public final android.widget.TextView tvLeWeek;
    @NonNull public final android.widget.TextView tvLeWeekPolarized;
    @NonNull public final android.widget.TextView tvSpeed;
    @NonNull public final android.widget.TextView tvSpeedTop;
    @NonNull public final android.widget.TextView tvTimeResult;
    @NonNull public final android.widget.TextView tvTitleDorriLio;
    @NonNull public final android.widget.TextView tvUserName;

    /**
     * All 22 parameters are views of one layout. Sixteen of them are TextViews, mostly adjacent,
     * so the compiler cannot catch a wrong order; callers must follow the field order.
     */
    public ActivityExercisePrescriptionDetailShareBinding(@NonNull android.widget.ScrollView rootView, @NonNull android.widget.LinearLayout llLowIntensity, @NonNull android.widget.LinearLayout llPolarizedTraining, @NonNull android.widget.LinearLayout llStepsLowIntensity, @NonNull android.widget.LinearLayout llStepsPolarizedTraining, @NonNull androidx.recyclerview.widget.RecyclerView rcvRecommendationDorriLio, @NonNull android.widget.TextView tvDescription, @NonNull android.widget.TextView tvDescriptionContinue, @NonNull android.widget.TextView tvKmHourSpeed, @NonNull android.widget.TextView tvLeEndWeek, @NonNull android.widget.TextView tvLeEndWeekPolarized, @NonNull android.widget.TextView tvLeMin, @NonNull android.widget.TextView tvLeMinTop, @NonNull android.widget.TextView tvLeTime, @NonNull android.widget.TextView tvLeTimeTop, @NonNull android.widget.TextView tvLeWeek, @NonNull android.widget.TextView tvLeWeekPolarized, @NonNull android.widget.TextView tvSpeed, @NonNull android.widget.TextView tvSpeedTop, @NonNull android.widget.TextView tvTimeResult, @NonNull android.widget.TextView tvTitleDorriLio, @NonNull android.widget.TextView tvUserName) {
        this.rootView = rootView;
        this.llLowIntensity = llLowIntensity;
        this.llPolarizedTraining = llPolarizedTraining;
        this.llStepsLowIntensity = llStepsLowIntensity;
        this.llStepsPolarizedTraining = llStepsPolarizedTraining;
        this.rcvRecommendationDorriLio = rcvRecommendationDorriLio;
        this.tvDescription = tvDescription;
        this.tvDescriptionContinue = tvDescriptionContinue;
        this.tvKmHourSpeed = tvKmHourSpeed;
        this.tvLeEndWeek = tvLeEndWeek;
        this.tvLeEndWeekPolarized = tvLeEndWeekPolarized;
        this.tvLeMin = tvLeMin;
        this.tvLeMinTop = tvLeMinTop;
        this.tvLeTime = tvLeTime;
        this.tvLeTimeTop = tvLeTimeTop;
        this.tvLeWeek = tvLeWeek;
        this.tvLeWeekPolarized = tvLeWeekPolarized;
        this.tvSpeed = tvSpeed;
        this.tvSpeedTop = tvSpeedTop;
        this.tvTimeResult = tvTimeResult;
        this.tvTitleDorriLio = tvTitleDorriLio;
        this.tvUserName = tvUserName;
    }

    /**
     * Returns the ScrollView itself, not the content child inside it.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
