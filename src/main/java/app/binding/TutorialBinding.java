/*
 * Holds the two choices of the tutorial screen and their root layout. The constructor stores its
 * arguments without lookup, and attaching click listeners is left to whoever builds it.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_tutorial: pair a sensor now, or go to the main screen.
 */
public final class TutorialBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnPairing;

    @NonNull
    public final TextView tvSkip;

    public TutorialBinding(@NonNull final LinearLayout rootView,
            @NonNull final Button btnPairing,
            @NonNull final TextView tvSkip) {
        this.rootView = rootView;
        this.btnPairing = btnPairing;
        this.tvSkip = tvSkip;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the same LinearLayout the constructor stored.
        return rootView;
    }
}
