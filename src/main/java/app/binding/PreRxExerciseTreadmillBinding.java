/*
 * Holds the views of the prescribed treadmill start screen: the stop and treadmill images, the
 * session, start-time and speed texts, and a MapToolbarBinding header. The constructor stores each
 * argument unchanged and does no lookup, so a caller must pass views from the inflated layout.
 * View types are written fully qualified instead of imported, with the same result.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for fragment_pre_rx_exercise_treadmill (the 30-second start of a prescribed treadmill
 * session), built by ExercisePrescriptionFragment.createBinding.
 */
public final class PreRxExerciseTreadmillBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final MapToolbarBinding header;
    @NonNull public final android.widget.ImageView imvBtnStop;
    @NonNull public final android.widget.ImageView imvTreadmill;
    @NonNull public final android.widget.TextView tvSession;
    @NonNull public final android.widget.TextView tvTimeStart;
    @NonNull public final android.widget.TextView tvTreadmillSpeed;

    public PreRxExerciseTreadmillBinding(@NonNull LinearLayout rootView, @NonNull MapToolbarBinding header, @NonNull android.widget.ImageView imvBtnStop, @NonNull android.widget.ImageView imvTreadmill, @NonNull android.widget.TextView tvSession, @NonNull android.widget.TextView tvTimeStart, @NonNull android.widget.TextView tvTreadmillSpeed) {
        this.rootView = rootView;
        this.header = header;
        this.imvBtnStop = imvBtnStop;
        this.imvTreadmill = imvTreadmill;
        this.tvSession = tvSession;
        this.tvTimeStart = tvTimeStart;
        this.tvTreadmillSpeed = tvTreadmillSpeed;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the constructor's LinearLayout typed as View, so callers that need LinearLayout
        // methods read the rootView field instead.
        return rootView;
    }
}
