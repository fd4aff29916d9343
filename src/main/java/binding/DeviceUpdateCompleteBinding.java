/*
 * Stores the views of the device update completion screen, which arrive through the constructor.
 * getRoot gives back the ConstraintLayout root. The references are final, so a re-inflated layout
 * needs a new binding.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_device_update_complete: the CLOMP app download button, the upgrade layout,
 * the complete button, the completion text and the version text. DeviceUpdateCompleteFragment
 * looks the views up.
 */
public final class DeviceUpdateCompleteBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button clompAppDownloadButton;

    /**
     * The whole upgrade section is one ViewGroup reference. Hiding or showing it applies to
     * everything inside it.
     */
    @NonNull
    public final LinearLayout clompUpgradeLayout;

    @NonNull
    public final Button completeButton;

    @NonNull
    public final TextView completeText;

    @NonNull
    public final TextView currentVersionText;

    public DeviceUpdateCompleteBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final Button clompAppDownloadButton,
            @NonNull final LinearLayout clompUpgradeLayout,
            @NonNull final Button completeButton,
            @NonNull final TextView completeText,
            @NonNull final TextView currentVersionText) {
        this.rootView = rootView;
        this.clompAppDownloadButton = clompAppDownloadButton;
        this.clompUpgradeLayout = clompUpgradeLayout;
        this.completeButton = completeButton;
        this.completeText = completeText;
        this.currentVersionText = currentVersionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
