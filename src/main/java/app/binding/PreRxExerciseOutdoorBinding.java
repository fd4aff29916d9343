/*
 * Holds the views of the Rx outdoor pre-test screen for the code that fills them. The constructor
 * only stores its arguments, so every view must already come from the inflated layout. It carries
 * the same fields, with the same types, as PreRxExerciseTreadmillBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of fragment_pre_rx_exercise_outdoor, the Rx outdoor pre-test screen. */
public final class PreRxExerciseOutdoorBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    /**
     * A MapToolbarBinding, the same header type the outdoor LT binding uses.
     */
    @NonNull public final MapToolbarBinding header;
    @NonNull public final ImageView imvBtnStop;
    @NonNull public final ImageView imvTreadmill;
    @NonNull public final TextView tvSession;
    @NonNull public final TextView tvTimeStart;
    @NonNull public final TextView tvTreadmillSpeed;

    public PreRxExerciseOutdoorBinding(@NonNull LinearLayout rootView, @NonNull MapToolbarBinding header, @NonNull ImageView imvBtnStop, @NonNull ImageView imvTreadmill, @NonNull TextView tvSession, @NonNull TextView tvTimeStart, @NonNull TextView tvTreadmillSpeed) {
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
        return rootView;
    }
}
