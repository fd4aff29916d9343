/*
 * Keeps this screen's toolbar binding, two images and start time text in fields set once by the
 * constructor; nothing is looked up here, and getRoot returns the LinearLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of fragment_pre_free_exercise_outdoor, the free outdoor pre-test screen. */
public final class FragmentBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final MapToolbarBinding header;
    @NonNull public final ImageView imvBtnStop;
    @NonNull public final ImageView imvTreadmill;
    @NonNull public final TextView tvTimeStart;

    /**
     * The two ImageView parameters come in the order stop, then treadmill; both share a type, so a
     * call that swaps them still compiles.
     */
    public FragmentBinding(@NonNull LinearLayout rootView, @NonNull MapToolbarBinding header, @NonNull ImageView imvBtnStop, @NonNull ImageView imvTreadmill, @NonNull TextView tvTimeStart) {
        this.rootView = rootView;
        this.header = header;
        this.imvBtnStop = imvBtnStop;
        this.imvTreadmill = imvTreadmill;
        this.tvTimeStart = tvTimeStart;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
