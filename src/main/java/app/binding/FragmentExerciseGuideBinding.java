/*
 * Holds the exercise guide screen's views so screen code can set the session, time and speed texts
 * and reach the start and sensor controls directly. The constructor stores the ten arguments as
 * given and getRoot returns the FrameLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_exercise_guide: the header, today's session, time and speed, the sensor
 * state, the start button and the container the rest guide is shown in.
 */
public final class FragmentExerciseGuideBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ToolbarBinding header;

    @NonNull
    public final ImageView imvExerciseType;

    @NonNull
    public final TextView tvSession;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvSpeed;

    @NonNull
    public final TextView tvSpeedUnit;

    /**
     * btnSensor is a TextView, not a Button, so its state is shown as text; clicks still work
     * through setOnClickListener, which every View has.
     */
    @NonNull
    public final TextView btnSensor;

    @NonNull
    public final Button btnStart;

    /**
     * restContainer is a FrameLayout separate from the root, so content placed in it stays inside
     * that container rather than replacing the whole screen.
     */
    @NonNull
    public final FrameLayout restContainer;

    public FragmentExerciseGuideBinding(@NonNull final FrameLayout rootView,
            @NonNull final ToolbarBinding header,
            @NonNull final ImageView imvExerciseType,
            @NonNull final TextView tvSession,
            @NonNull final TextView tvTime,
            @NonNull final TextView tvSpeed,
            @NonNull final TextView tvSpeedUnit,
            @NonNull final TextView btnSensor,
            @NonNull final Button btnStart,
            @NonNull final FrameLayout restContainer) {
        this.rootView = rootView;
        this.header = header;
        this.imvExerciseType = imvExerciseType;
        this.tvSession = tvSession;
        this.tvTime = tvTime;
        this.tvSpeed = tvSpeed;
        this.tvSpeedUnit = tvSpeedUnit;
        this.btnSensor = btnSensor;
        this.btnStart = btnStart;
        this.restContainer = restContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
