/*
 * Holds the views of the free treadmill pre-test screen, and the constructor stores each argument
 * unchanged with no lookup, so the caller must supply views from the inflated layout. The header
 * arrives as its own ExerciseHeaderBinding rather than as loose views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.databinding.ExerciseHeaderBinding;

/** Binding of fragment_pre_free_exercise_treadmill, the free treadmill pre-test screen. */
public final class PreFreeTreadmillBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ExerciseHeaderBinding header;
    @NonNull public final ImageView imvBtnStop;
    @NonNull public final ImageView imvTreadmill;
    @NonNull public final TextView tvTimeStart;

    public PreFreeTreadmillBinding(@NonNull LinearLayout rootView, @NonNull ExerciseHeaderBinding header, @NonNull ImageView imvBtnStop, @NonNull ImageView imvTreadmill, @NonNull TextView tvTimeStart) {
        this.rootView = rootView;
        this.header = header;
        this.imvBtnStop = imvBtnStop;
        this.imvTreadmill = imvTreadmill;
        this.tvTimeStart = tvTimeStart;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the LinearLayout given to the constructor; no new view is created.
        return rootView;
    }
}
