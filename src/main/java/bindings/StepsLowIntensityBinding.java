/*
 * Gathers the views of the low-intensity steps row as final fields, so callers reach its six text
 * fields directly. The constructor stores each reference as given, and getRoot hands back the
 * LinearLayout that contains them.
 */
package bindings;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the low-intensity steps row (llStepsLowIntensity) of the exercise prescription detail.
 */
public final class StepsLowIntensityBinding implements ViewBinding {
    @NonNull public final android.widget.LinearLayout rootView;
    @NonNull public final android.widget.TextView tvKmHourSpeed;
    @NonNull public final android.widget.TextView tvLeEndWeek;
    @NonNull public final android.widget.TextView tvLeMin;
    @NonNull public final android.widget.TextView tvLeTime;
    @NonNull public final android.widget.TextView tvLeWeek;
    @NonNull public final android.widget.TextView tvSpeed;

    /**
     * Every argument is marked NonNull and every field is final, so each reference is fixed for
     * the life of the binding.
     */
    public StepsLowIntensityBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvKmHourSpeed, @NonNull android.widget.TextView tvLeEndWeek, @NonNull android.widget.TextView tvLeMin, @NonNull android.widget.TextView tvLeTime, @NonNull android.widget.TextView tvLeWeek, @NonNull android.widget.TextView tvSpeed) {
        this.rootView = rootView;
        this.tvKmHourSpeed = tvKmHourSpeed;
        this.tvLeEndWeek = tvLeEndWeek;
        this.tvLeMin = tvLeMin;
        this.tvLeTime = tvLeTime;
        this.tvLeWeek = tvLeWeek;
        this.tvSpeed = tvSpeed;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The root is the LinearLayout itself, returned as a View to meet the ViewBinding
        // contract.
        return rootView;
    }
}
