/*
 * Holds the views of the device update screen: a Group that shows or hides the progress views
 * together, the percent text, the circular progress ring and the status text. Nothing here
 * inflates or looks up views; the public constructor takes views already found, and getRoot hands
 * back the ConstraintLayout root as a plain View.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Binding of fragment_device_update: the progress group, the percent number, the progress ring and
 * the status text. DeviceUpdateFragment looks the views up.
 */
public final class DeviceUpdateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group applies its visibility to all its referenced views at once.
     */
    @NonNull
    public final Group progressGroup;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final CircularProgressBar updateProgressBar;

    @NonNull
    public final TextView updateStatusText;

    public DeviceUpdateBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final Group progressGroup,
            @NonNull final TextView progressText,
            @NonNull final CircularProgressBar updateProgressBar,
            @NonNull final TextView updateStatusText) {
        this.rootView = rootView;
        this.progressGroup = progressGroup;
        this.progressText = progressText;
        this.updateProgressBar = updateProgressBar;
        this.updateStatusText = updateStatusText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
