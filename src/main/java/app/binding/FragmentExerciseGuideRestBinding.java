/*
 * Stores the rest message's two buttons and sensor text with the LinearLayout root, each set once
 * by the constructor with no lookup; getRoot returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_exercise_guide_rest: the rest message's buttons and the sensor state.
 */
public final class FragmentExerciseGuideRestBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnClose;

    @NonNull
    public final Button btnExerciseHome;

    /**
     * FragmentExerciseGuideBinding has its own btnSensor TextView too, so a sensor state shown on
     * both screens has to be set on each separately.
     */
    @NonNull
    public final TextView btnSensor;

    public FragmentExerciseGuideRestBinding(@NonNull final LinearLayout rootView,
            @NonNull final Button btnClose,
            @NonNull final Button btnExerciseHome,
            @NonNull final TextView btnSensor) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnExerciseHome = btnExerciseHome;
        this.btnSensor = btnSensor;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
