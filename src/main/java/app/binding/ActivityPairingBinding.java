/*
 * Bundles the pairing screen's views so screen code can update the status text, the scanning image
 * and the device list without repeated lookups. Each view is handed in through the constructor and
 * stored unchanged; the class neither inflates the layout nor checks the views, and getRoot
 * exposes the ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_pairing: the toolbar include, the status title, the scanning circle, the
 * reminder text, the device list and the search button.
 */
public final class ActivityPairingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ToolbarBinding header;

    @NonNull
    public final TextView tvTitleStatus;

    /**
     * A ConstraintLayout distinct from rootView; changing its visibility affects only its own
     * subtree, not the screen root.
     */
    @NonNull
    public final ConstraintLayout ctlBluetooth;

    @NonNull
    public final ImageView imgScaning;

    @NonNull
    public final TextView tvRemindPairing;

    /**
     * Only the RecyclerView itself is stored; no adapter or layout manager is set anywhere in this
     * class.
     */
    @NonNull
    public final RecyclerView rcvListDevice;

    @NonNull
    public final Button btnSearchPairing;

    public ActivityPairingBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ToolbarBinding header,
            @NonNull final TextView tvTitleStatus,
            @NonNull final ConstraintLayout ctlBluetooth,
            @NonNull final ImageView imgScaning,
            @NonNull final TextView tvRemindPairing,
            @NonNull final RecyclerView rcvListDevice,
            @NonNull final Button btnSearchPairing) {
        this.rootView = rootView;
        this.header = header;
        this.tvTitleStatus = tvTitleStatus;
        this.ctlBluetooth = ctlBluetooth;
        this.imgScaning = imgScaning;
        this.tvRemindPairing = tvRemindPairing;
        this.rcvListDevice = rcvListDevice;
        this.btnSearchPairing = btnSearchPairing;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
