/*
 * Exposes the device version screen's views as typed public final fields so screen code can update
 * texts and visibility directly. The constructor stores the seven objects exactly as passed, with
 * no inflation or id lookup, and getRoot returns the ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_device_version: battery warning, CLOMP warning, current and new version,
 * the update button and the update guide group. DeviceVersionFragment looks the views up.
 */
public final class DeviceVersionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView batteryWarningText;

    @NonNull
    public final LinearLayout clompWarningLayout;

    @NonNull
    public final TextView currentVersion;

    @NonNull
    public final TextView newVersion;

    @NonNull
    public final Button updateButton;

    /**
     * A ConstraintLayout Group holds no views of its own but references member ids, so setting its
     * visibility shows or hides all of those members together.
     */
    @NonNull
    public final Group updateGuideGroup;

    /**
     * currentVersion and newVersion are both TextViews and sit next to each other in the argument
     * list, so a call that swaps them still compiles.
     */
    public DeviceVersionBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final TextView batteryWarningText,
            @NonNull final LinearLayout clompWarningLayout,
            @NonNull final TextView currentVersion,
            @NonNull final TextView newVersion,
            @NonNull final Button updateButton,
            @NonNull final Group updateGuideGroup) {
        this.rootView = rootView;
        this.batteryWarningText = batteryWarningText;
        this.clompWarningLayout = clompWarningLayout;
        this.currentVersion = currentVersion;
        this.newVersion = newVersion;
        this.updateButton = updateButton;
        this.updateGuideGroup = updateGuideGroup;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
