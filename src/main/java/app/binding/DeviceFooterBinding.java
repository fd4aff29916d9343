/*
 * Keeps a LinearLayout root, an action button and a nested DeviceToolbarBinding, all handed to the
 * constructor and stored in final fields. The toolbar parameter accepts a binding built by either
 * bindBluetooth or bindShare, since both return the same class.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DeviceFooterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final DeviceToolbarBinding toolbar;

    public DeviceFooterBinding(@NonNull final LinearLayout rootView,
            @NonNull final Button actionButton,
            @NonNull final DeviceToolbarBinding toolbar) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
