/*
 * Holds the views of the exercise prescription detail screen as a ScreenBinding. These are a
 * confirm button, the device toolbar binding, the low-intensity and polarized blocks, two nested
 * step bindings, the recommendation list and the top text fields. All fourteen references come in
 * through the constructor and stay fixed. getRoot returns the LinearLayout root.
 */
package bindings;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for activity_exercise_prescription_detail, built by ExercisePrescriptionDetailActivity.createBinding. stepsPolarized holds tvLeEndWeekPolarized (first) and tvLeWeekPolarized (second).
 */
public final class ExercisePrescriptionDetailBinding implements bindingcore.ScreenBinding {
    @NonNull public final android.widget.LinearLayout rootView;
    @NonNull public final android.widget.Button btnConfirm;
    /**
     * A nested binding, so the toolbar's own views are reached through it and not stored here.
     */
    @NonNull public final app.binding.DeviceToolbarBinding toolbar;
    @NonNull public final android.widget.LinearLayout llLowIntensity;
    @NonNull public final android.widget.LinearLayout llPolarizedTraining;
    /**
     * The two step rows are nested bindings of different classes. That is why the low-intensity
     * and polarized rows cannot be swapped by mistake in the constructor.
     */
    @NonNull public final StepsLowIntensityBinding stepsLowIntensity;
    @NonNull public final app.binding.ContainerBinding2 stepsPolarized;
    /**
     * The recommendation list shows nothing until an adapter and a layout manager are set on it.
     */
    @NonNull public final androidx.recyclerview.widget.RecyclerView rcvRecommendationDorriLio;
    @NonNull public final android.widget.TextView tvDescription;
    @NonNull public final android.widget.TextView tvDescriptionContinue;
    /**
     * Only the Top text fields are held directly here; the week values are reached through the
     * step bindings.
     */
    @NonNull public final android.widget.TextView tvLeMinTop;
    @NonNull public final android.widget.TextView tvLeTimeTop;
    @NonNull public final android.widget.TextView tvSpeedTop;
    @NonNull public final android.widget.TextView tvTitleDorriLio;

    /**
     * The parameter order must follow the field order. The adjacent TextViews share a type, so a
     * swap would still compile and put text in the wrong field.
     */
    public ExercisePrescriptionDetailBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.Button btnConfirm, @NonNull app.binding.DeviceToolbarBinding toolbar, @NonNull android.widget.LinearLayout llLowIntensity, @NonNull android.widget.LinearLayout llPolarizedTraining, @NonNull StepsLowIntensityBinding stepsLowIntensity, @NonNull app.binding.ContainerBinding2 stepsPolarized, @NonNull androidx.recyclerview.widget.RecyclerView rcvRecommendationDorriLio, @NonNull android.widget.TextView tvDescription, @NonNull android.widget.TextView tvDescriptionContinue, @NonNull android.widget.TextView tvLeMinTop, @NonNull android.widget.TextView tvLeTimeTop, @NonNull android.widget.TextView tvSpeedTop, @NonNull android.widget.TextView tvTitleDorriLio) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.toolbar = toolbar;
        this.llLowIntensity = llLowIntensity;
        this.llPolarizedTraining = llPolarizedTraining;
        this.stepsLowIntensity = stepsLowIntensity;
        this.stepsPolarized = stepsPolarized;
        this.rcvRecommendationDorriLio = rcvRecommendationDorriLio;
        this.tvDescription = tvDescription;
        this.tvDescriptionContinue = tvDescriptionContinue;
        this.tvLeMinTop = tvLeMinTop;
        this.tvLeTimeTop = tvLeTimeTop;
        this.tvSpeedTop = tvSpeedTop;
        this.tvTitleDorriLio = tvTitleDorriLio;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
